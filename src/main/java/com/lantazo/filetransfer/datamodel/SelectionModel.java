/*
 * Describes, through setters, the folder that a list was opened on. Only the file is read back:
 * the file list reads it and falls back to its default folder when it is null. The folder flag,
 * show-all flag and name are stored only.
 */
package com.lantazo.filetransfer.datamodel;

import java.io.File;

/**
 * The folder a file list shows when its screen was opened on one folder (from sharing or from the
 * statistics); null file means the list's own default folder.
 */
public class SelectionModel {
    private boolean isFolder;
    private boolean showAll;
    private String name;
    private File file;

    public void setIsFolder(boolean isFolder) {
        this.isFolder = isFolder;
    }

    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
    }

    public void setFolderName(String name) {
        this.name = name;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}

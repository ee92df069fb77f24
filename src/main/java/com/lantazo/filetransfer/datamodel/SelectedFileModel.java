/*
 * Adds only a directory flag of its own. Every other getter and setter here forwards to a
 * MediaFile field under another name, so a value set through either name is seen through both.
 * FileSelectionManager stores these entries and compares them by file path.
 */
package com.lantazo.filetransfer.datamodel;

/**
 * An entry of the shared selection. The home screen reads a MediaFile under these names: file
 * type, file path, file name (the title) and package name (the thumbnail path of an app).
 */
public class SelectedFileModel extends MediaFile {
    /**
     * Kept here because MediaFile has no folder flag; it is false until set.
     */
    private boolean directory;

    public int getFileType() {
        return getType();
    }

    public void setFileType(int fileType) {
        setType(fileType);
    }

    public String getFilePath() {
        return getPath();
    }

    public void setFilePath(String filePath) {
        setPath(filePath);
    }

    public String getFileName() {
        return getTitle();
    }

    public String getPackageName() {
        return getThumbnailPath();
    }

    public boolean isDirectory() {
        return directory;
    }

    public void setDirectory(boolean directory) {
        this.directory = directory;
    }
}

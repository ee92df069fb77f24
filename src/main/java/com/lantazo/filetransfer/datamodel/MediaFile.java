/*
 * Carries a chosen file's type, path, preview path, title and thumbnail path through plain getters
 * and setters, with no checks on any of them. SelectedFileModel extends it and reads the title and
 * the thumbnail path under other names. toString gives the bare path.
 */
package com.lantazo.filetransfer.datamodel;

/**
 * A file chosen for sending: its type (FileTransferUtils.TYPE_*), path, preview and, for an app
 * (type 6), its name and the package its icon comes from.
 */
public class MediaFile {
    private int type;
    private String path;
    private String previewPath;
    private String title;
    /**
     * For an app this holds the package name that SelectedFileModel.getPackageName returns, not an
     * image path.
     */
    private String thumbnailPath;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPreviewPath() {
        return previewPath;
    }

    public void setPreviewPath(String previewPath) {
        this.previewPath = previewPath;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    /** The path, so that a selection joins into a list of paths. */
    @Override
    public String toString() {
        return path;
    }
}

/*
 * A value object shared between the transfer screen's list and TransferManager's worker threads;
 * path, name and type are fixed, and only the status changes.
 */
package com.lantazo.filetransfer;

/**
 * One file of a transfer as the transfer screen lists it, with how far it got.
 */
public class TransferItem {
    public static final String PENDING = "Waiting";
    public static final String SENT = "Sent";
    public static final String RECEIVED = "Received";
    public static final String FAILED = "Failed";

    private final String path;
    private final String name;
    private final int fileType;
    /**
     * Volatile because worker threads set it while the UI thread reads it through toString().
     */
    private volatile String status = PENDING;

    public TransferItem(String path, String name, int fileType) {
        this.path = path;
        this.name = name;
        this.fileType = fileType;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public int getFileType() {
        return fileType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // ArrayAdapter rows display this text, for example "clip.mp4 - Sent".
        return name + " - " + status;
    }
}

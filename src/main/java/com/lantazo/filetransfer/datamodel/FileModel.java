/*
 * Holds one row of a file list, for both a file or folder on the device and a transfer-history
 * entry. HistoryLoader fills id, title, path, size, type, received flag, time and peer name from
 * its table and writes them back on insert. The directory, grouped and selected flags are kept
 * only in memory. Every accessor is a plain get or set with no checks, so a field stays null or
 * zero until it is set.
 */
package com.lantazo.filetransfer.datamodel;

/**
 * A file in a list: a file or folder on the device, or an entry of the transfer history (sent to
 * or received from a peer at a time).
 */
public class FileModel {
    /**
     * This is the history table's row id. HistoryLoader sets it from the insert's result and
     * deletes rows by it, so it has meaning only for history entries. SQLiteDatabase.insert gives
     * -1 when the row could not be written.
     */
    private long id;
    private String title;
    private String path;
    private long fileSize;
    private int fileType;
    private boolean directory;
    /**
     * True for a file that came from a peer, false for one this device sent. It is stored as 1 or
     * 0, and DeviceFragment keeps only the entries where it is false.
     */
    private boolean received;
    /**
     * Stored in the history's time column, which orders the history with the newest entry first.
     */
    private long time;
    private String peerName;
    private boolean grouped;
    private boolean selected;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public boolean isDirectory() {
        return directory;
    }

    public void setDirectory(boolean directory) {
        this.directory = directory;
    }

    public boolean isReceived() {
        return received;
    }

    public void setReceived(boolean received) {
        this.received = received;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getPeerName() {
        return peerName;
    }

    public void setPeerName(String peerName) {
        this.peerName = peerName;
    }

    public void setGrouped(boolean grouped) {
        this.grouped = grouped;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

/*
 * Keys for the extras that FileBrowsingActivity reads.
 */
package com.lantazo.filetransfer.adapter;

/**
 * Extras of FileBrowsingActivity: the folder to list (its path), the file type shown and whether
 * it lists an album.
 */
public class FileExtras {
    public static final String EXTRA_FOLDER_NAME = "file_folder_name";
    public static final String EXTRA_FILE_TYPE = "file_type";
    public static final String EXTRA_IS_ALBUM = "file_is_album";
}

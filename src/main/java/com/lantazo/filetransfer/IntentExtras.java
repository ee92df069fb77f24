/*
 * Key strings for the extras in the intent that opens a folder's file list.
 */
package com.lantazo.filetransfer;

/**
 * Extras of a file list screen opened on one folder.
 */
public class IntentExtras {
    public static final String EXTRA_OPENED_FROM_SHARING = "opened_from_sharing";
    public static final String EXTRA_FOLDER_NAME = "folder_name";
    public static final String EXTRA_FOLDER_PATH = "folder_path";
}

/*
 * FileSelectionManager holds the one instance that receives this argument-less call.
 */
package com.lantazo.filetransfer.listener;

/**
 * Told when the user has finished choosing files, so that sending can start.
 */
public interface FileSendingListener {
    void onFilesSelected();
}

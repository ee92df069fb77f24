/*
 * A single callback covers every history change. HistoryLoader passes the new entry for an add and
 * null for its delete actions.
 */
package com.lantazo.filetransfer.listener;

import com.lantazo.filetransfer.datamodel.FileModel;

/**
 * Hears changes of the transfer history: 0 a file added, 1 a file deleted, 2 all deleted, 3 a
 * group deleted.
 */
public interface FileHistoryListener {
    void onFileReceivedCompleted(int action, FileModel file);
}

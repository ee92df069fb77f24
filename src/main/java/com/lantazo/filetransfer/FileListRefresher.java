/*
 * A runnable that loads every history entry, then on the UI thread stores that list on the
 * activity and installs a new history adapter over it.
 */
package com.lantazo.filetransfer;

import android.view.View;

import com.lantazo.filetransfer.adapter.FileHistoryAdapter;
import com.lantazo.filetransfer.datamodel.FileModel;

import java.util.List;

/**
 * Reads the transfer history off the main thread and shows it on the home screen's list, or the
 * no-data panel when it is empty.
 */
public class FileListRefresher implements Runnable {
    private final FileTransferAppParentActivity activity;

    public FileListRefresher(FileTransferAppParentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // This read happens on whichever thread calls run(); only the view updates below are
        // posted to the UI thread.
        final List<FileModel> files = activity.fileLoader.getAllFiles();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.fileList = files;
                activity.fileAdapter = new FileHistoryAdapter(activity, files);
                activity.receiverRecyclerView.setAdapter(activity.fileAdapter);
                // The panel is shown exactly when the list has no entries.
                activity.noDataLayer.setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }
}

/*
 * A broadcast receiver tied to one browsing activity. On each broadcast it redraws the activity's
 * rows, then passes the selection's size and the listing's size on, so the select controls match
 * the shared selection.
 */
package com.lantazo.filetransfer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lantazo.filetransfer.utils.FileSelectionManager;

/**
 * Hears that the shared selection changed on another screen and brings the browsing screen's
 * list and selection panel up to date.
 */
public class BrowsingReceiver extends BroadcastReceiver {
    private final FileBrowsingActivity activity;

    public BrowsingReceiver(FileBrowsingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The adapter stays null until FileLoadTask has installed one, so a broadcast that arrives
        // earlier only updates the counts.
        if (activity.fileAdapter != null) {
            activity.fileAdapter.notifyDataSetChanged();
        }
        // The count comes from the process-wide selection, so files chosen on other screens count
        // too.
        int count = FileSelectionManager.getInstance().getSelectedFiles().size();
        activity.onSelectionCountChanged(count, activity.files.size(), true);
        activity.onSelect(count > 0);
    }
}

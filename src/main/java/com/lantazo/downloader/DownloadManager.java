/*
 * A singleton Observable that hands a saved pending download to its observers once, passing the
 * stored value as the notification argument.
 */
package com.lantazo.downloader;

import android.content.Context;

import com.lantazo.utils.PreferenceStore;

import java.util.Observable;

/**
 * The app's media downloads; screens observe it. A download left unfinished when the app closed
 * ("prefPendingDownload") is started again when the home screen opens.
 */
public class DownloadManager extends Observable {
    private static final DownloadManager instance = new DownloadManager();

    public static DownloadManager getInstance() {
        return instance;
    }

    public void startDownloadIfAvailable(Context context) {
        String pending = PreferenceStore.getString("prefPendingDownload", "");
        // An empty stored value, which is also the default, means nothing is pending.
        if (pending.length() > 0) {
            // Removed before notifying, so a second call finds nothing and the same download is
            // not handed out twice.
            PreferenceStore.removePref("prefPendingDownload");
            // Observable sends nothing unless the changed flag is set first, and notifyObservers
            // clears it again.
            setChanged();
            notifyObservers(pending);
        }
    }
}

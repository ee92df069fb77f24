/*
 * Loads the album's songs on whatever thread runs the task. Then, on the UI thread, it appends
 * them to the activity's list and installs a fresh AlbumAdapter. It reads and writes the
 * activity's fields directly, so albumId must be set and albumItems must be non-null before the
 * task runs.
 */
package com.lantazo.filetransfer;

import com.lantazo.filetransfer.adapter.AlbumAdapter;
import com.lantazo.newsfeed.helper.MediaItem;

import java.util.ArrayList;

/**
 * Reads the songs of the browsing screen's album from the media store and shows them in its grid.
 */
public class AlbumLoadTask implements Runnable {
    private final FileBrowsingActivity activity;

    public AlbumLoadTask(FileBrowsingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final ArrayList<MediaItem> songs = MediaStoreReader.readSongs(activity, activity.albumId);
        // View and adapter changes must happen on the main thread, so the result is posted there.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.albumItems.addAll(songs);
                activity.albumAdapter = new AlbumAdapter(activity, activity.albumItems);
                // The same adapter becomes selectionHelper, so selection goes through the list
                // that is now shown.
                activity.selectionHelper = activity.albumAdapter;
                activity.fileRecyclerView.setAdapter(activity.albumAdapter);
                // The null check lets the task finish even when no loading dialog was shown.
                if (activity.loadingDialog != null) activity.loadingDialog.dismiss();
            }
        });
    }
}

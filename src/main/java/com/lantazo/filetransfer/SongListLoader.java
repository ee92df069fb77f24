/*
 * A runnable that queries the media store on the calling thread. Then, on the UI thread, it
 * appends the songs to the activity's list, installs a new AlbumAdapter over that list and closes
 * the loading dialog if one is set.
 */
package com.lantazo.filetransfer;

import com.lantazo.filetransfer.adapter.AlbumAdapter;
import com.lantazo.newsfeed.helper.MediaItem;

import java.util.ArrayList;

/**
 * Reads the songs of the song picker's album from the media store and shows them in its grid.
 */
public class SongListLoader implements Runnable {
    private final FileTransferAudioListActivity activity;

    public SongListLoader(FileTransferAudioListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // An albumId of -1 loads every song on the device.
        final ArrayList<MediaItem> songs = MediaStoreReader.readSongs(activity, activity.albumId);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The songs are appended rather than replaced, so the list must start empty to
                // hold one album's songs only.
                activity.songs.addAll(songs);
                activity.songAdapter = new AlbumAdapter(activity, activity.songs);
                activity.songsRecyclerView.setAdapter(activity.songAdapter);
                if (activity.loadingDialog != null) activity.loadingDialog.dismiss();
            }
        });
    }
}

/*
 * Holds one page of songs or videos and passes it to the screen's addAlbumMediaContents when run,
 * so a fetch can hand the page over as a posted task.
 */
package com.lantazo.newsfeed;

import com.lantazo.newsfeed.helper.MediaDTO;
import java.util.ArrayList;

/**
 * Adds a page of the post's songs or videos to the comments screen's post.
 */
public class AddMediaFeedRunnable implements Runnable {
    private final BookCommentsActivity activity;
    private final ArrayList<MediaDTO> contents;

    public AddMediaFeedRunnable(BookCommentsActivity activity, ArrayList<MediaDTO> contents) {
        this.activity = activity;
        this.contents = contents;
    }

    @Override
    public void run() {
        activity.addAlbumMediaContents(contents);
    }
}

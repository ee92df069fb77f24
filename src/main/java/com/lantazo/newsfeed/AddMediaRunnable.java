/*
 * Holds one page of album images and passes it to the screen's addAlbumImages when run, so a fetch
 * can hand the page over as a posted task.
 */
package com.lantazo.newsfeed;

import java.util.ArrayList;

/**
 * Adds a page of the post's album images to the comments screen's post.
 */
public class AddMediaRunnable implements Runnable {
    private final BookCommentsActivity activity;
    private final ArrayList<FeedImage> images;

    public AddMediaRunnable(BookCommentsActivity activity, ArrayList<FeedImage> images) {
        this.activity = activity;
        this.images = images;
    }

    @Override
    public void run() {
        activity.addAlbumImages(images);
    }
}

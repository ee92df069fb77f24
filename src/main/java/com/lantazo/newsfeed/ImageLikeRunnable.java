/*
 * Only calls refreshLikeHeader on the comments screen. Just the activity is kept from the
 * constructor, so the header redraws from the post's current state.
 */
package com.lantazo.newsfeed;

/**
 * Redraws the post's image whose like the server refused, so it shows its old state again.
 */
public class ImageLikeRunnable implements Runnable {
    private final BookCommentsActivity activity;

    public ImageLikeRunnable(BookCommentsActivity activity, String feedId, String imageId) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshLikeHeader();
    }
}

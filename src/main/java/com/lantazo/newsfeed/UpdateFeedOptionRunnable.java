/*
 * Runs refreshLikeHeader on the comments screen so that the saved mark is redrawn.
 */
package com.lantazo.newsfeed;

/**
 * Redraws the post after it was saved or unsaved.
 */
public class UpdateFeedOptionRunnable implements Runnable {
    private final BookCommentsActivity activity;

    public UpdateFeedOptionRunnable(BookCommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshLikeHeader();
    }
}

/*
 * Runs refreshLikeHeader so that the post header shows the full text.
 */
package com.lantazo.newsfeed;

/**
 * Redraws the post on top of the comments screen after the rest of its text arrived.
 */
public class UpdateFeedTextRunnable implements Runnable {
    private final BookCommentsActivity activity;

    public UpdateFeedTextRunnable(BookCommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshLikeHeader();
    }
}

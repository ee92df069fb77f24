/*
 * Re-applies the post's state on the comments screen and then redraws its header.
 */
package com.lantazo.newsfeed;

/**
 * Puts the post, with its shared original brought up to date, back on top of the comments
 * screen.
 */
public class RefreshFeedRunnable implements Runnable {
    private final BookCommentsActivity activity;

    public RefreshFeedRunnable(BookCommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The state is applied before the header is redrawn, so the header shows the new values.
        activity.applyFeedState();
        activity.refreshLikeHeader();
    }
}

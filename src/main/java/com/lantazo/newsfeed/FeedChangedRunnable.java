/*
 * When run, redraws the comments screen's like header through refreshLikeHeader after the post has
 * changed.
 */
package com.lantazo.newsfeed;

/**
 * Redraws the post on top of the comments screen after it (or its shared original) changed.
 */
public class FeedChangedRunnable implements Runnable {
    private final BookCommentsActivity activity;

    public FeedChangedRunnable(BookCommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshLikeHeader();
    }
}

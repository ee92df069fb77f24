/*
 * When run, asks the comments screen to redraw its like header through refreshLikeHeader, the same
 * step FeedChangedRunnable takes.
 */
package com.lantazo.newsfeed;

import com.lantazo.network.ServerResponse;

/**
 * Redraws the post after one of its songs or videos was added on the server (258).
 */
public class ContentResponseRunnable implements Runnable {
    private final BookCommentsActivity activity;

    public ContentResponseRunnable(BookCommentsActivity activity, ServerResponse response, String contentId) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshLikeHeader();
    }
}

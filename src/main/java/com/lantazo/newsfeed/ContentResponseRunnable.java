package com.lantazo.newsfeed;

import com.lantazo.network.ServerResponse;

/**
 * Redraws the post after one of its songs or videos was added on the server (258).
 */
public class ContentResponseRunnable implements Runnable {
    private final BookCommentsActivity activity;
    private final ServerResponse response;
    private final String contentId;

    public ContentResponseRunnable(BookCommentsActivity activity, ServerResponse response, String contentId) {
        this.activity = activity;
        this.response = response;
        this.contentId = contentId;
    }

    @Override
    public void run() {
        activity.refreshLikeHeader();
    }
}

/*
 * Touches the screen's views, so it must run on the UI thread. It takes the first post of the
 * reply, then refreshes the screen's state, counts and like header from it.
 */
package com.lantazo.newsfeed;

import java.util.ArrayList;

/**
 * Puts the post the server sent (the details asked for by a forced fetch) on top of the
 * comments screen and shows the list again.
 */
public class AddCommentsRunnable implements Runnable {
    private final BookCommentsActivity activity;
    private final ArrayList<NewsFeed> feeds;

    public AddCommentsRunnable(BookCommentsActivity activity, ArrayList<NewsFeed> feeds) {
        this.activity = activity;
        this.feeds = feeds;
    }

    @Override
    public void run() {
        if (!feeds.isEmpty()) {
            activity.feed = feeds.get(0);
            activity.applyFeedState();
            activity.getFeedCount();
            activity.refreshLikeHeader();
        }
        // Shown even when the reply held no post, so the list never stays hidden after the fetch.
        activity.commentRecyclerView.setVisibility(android.view.View.VISIBLE);
    }
}

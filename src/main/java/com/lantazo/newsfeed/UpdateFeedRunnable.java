/*
 * Merges an updated copy into the post of the comments screen and redraws its header.
 */
package com.lantazo.newsfeed;

/**
 * Takes over an edit of the post (its text, counters and album) on the comments screen.
 */
public class UpdateFeedRunnable implements Runnable {
    private final BookCommentsActivity activity;
    private final NewsFeed updatedFeed;

    public UpdateFeedRunnable(BookCommentsActivity activity, NewsFeed updatedFeed) {
        this.activity = activity;
        this.updatedFeed = updatedFeed;
    }

    @Override
    public void run() {
        // Nothing happens while the screen has no post.
        if (activity.feed != null) {
            // Mode 0 lets the incoming sharers replace the ones already listed.
            activity.feed.updateChangeableFeedVars(updatedFeed, 0);
            activity.refreshLikeHeader();
        }
    }
}

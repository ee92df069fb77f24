/*
 * Carries an updated post to the comments screen and lets BookCommentsActivity.updateFeed do the
 * work on whatever thread the runnable is run. It holds the activity and the post until then.
 */
package com.lantazo.newsfeed;

/**
 * Takes over the post's share and view counts that another screen changed (event 6006).
 */
public class FeedUpdateRunnable implements Runnable {
    private final BookCommentsActivity activity;
    private final NewsFeed updatedFeed;

    public FeedUpdateRunnable(BookCommentsActivity activity, NewsFeed updatedFeed) {
        this.activity = activity;
        this.updatedFeed = updatedFeed;
    }

    @Override
    public void run() {
        activity.updateFeed(updatedFeed);
    }
}

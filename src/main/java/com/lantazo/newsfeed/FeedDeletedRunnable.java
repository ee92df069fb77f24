/*
 * Compares the deleted post's id with the comments screen's statusId and shows the deleted dialog
 * only when they match, so deleting another post shows nothing.
 */
package com.lantazo.newsfeed;

/**
 * Tells the user when the post of the comments screen is the one deleted.
 */
public class FeedDeletedRunnable implements Runnable {
    private final BookCommentsActivity activity;
    private final String feedId;

    public FeedDeletedRunnable(BookCommentsActivity activity, String feedId) {
        this.activity = activity;
        this.feedId = feedId;
    }

    @Override
    public void run() {
        if (feedId.equals(activity.statusId)) {
            activity.showStatusDeletedDialog();
        }
    }
}

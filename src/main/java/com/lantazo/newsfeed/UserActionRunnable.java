/*
 * Finishes the comments screen when the id of the user acted on equals the post's wall owner id.
 */
package com.lantazo.newsfeed;

/**
 * Closes the comments screen when the post's owner is the user acted on (blocked or
 * unfriended, 328); the post is no longer the user's to see.
 */
public class UserActionRunnable implements Runnable {
    private final BookCommentsActivity activity;
    private final long userTableId;

    public UserActionRunnable(BookCommentsActivity activity, long userTableId) {
        this.activity = activity;
        this.userTableId = userTableId;
    }

    @Override
    public void run() {
        // A post with no wall owner is never closed this way, and only the wall owner is compared,
        // not a guest writer.
        if (activity.feed != null && activity.feed.getWallOwner() != null
                && activity.feed.getWallOwner().getUserTableId() == userTableId) {
            activity.finish();
        }
    }
}

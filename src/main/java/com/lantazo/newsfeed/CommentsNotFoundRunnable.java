/*
 * Clears the first-page loading flag and redraws the comment list without adding anything, so the
 * loading state gives way to the list as it stands.
 */
package com.lantazo.newsfeed;

/**
 * Ends the first page's loading when the post has no comments (404).
 */
public class CommentsNotFoundRunnable implements Runnable {
    private final BookCommentsActivity activity;

    public CommentsNotFoundRunnable(BookCommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadingFirstPage = false;
        activity.commentAdapter.notifyDataSetChanged();
    }
}

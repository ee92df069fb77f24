/*
 * Scrolls the comments list to its last row when run, and skips an empty adapter, where the last
 * position would be -1.
 */
package com.lantazo.newsfeed;

/**
 * Scrolls the comments screen to the comment just put in the list.
 */
public class CommentSentRunnable implements Runnable {
    private final BookCommentsActivity activity;

    public CommentSentRunnable(BookCommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.commentAdapter.getItemCount() > 0) {
            activity.commentRecyclerView.scrollToPosition(activity.commentAdapter.getItemCount() - 1);
        }
    }
}

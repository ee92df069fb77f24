/*
 * Passes a comment id, like mark and location on to updateCommentLike of the comments screen, with
 * the work deferred inside a Runnable so it can be posted.
 */
package com.lantazo.newsfeed;

/**
 * Takes over a like (1) or unlike (0) of a comment; -1 (another user's, 1323) only redraws.
 */
public class UpdateCommentLikeRunnable implements Runnable {
    private final BookCommentsActivity activity;
    private final String commentId;
    private final int liked;
    private final int location;

    public UpdateCommentLikeRunnable(BookCommentsActivity activity, String commentId, int liked, int location) {
        this.activity = activity;
        this.commentId = commentId;
        this.liked = liked;
        this.location = location;
    }

    @Override
    public void run() {
        activity.updateCommentLike(commentId, liked, location);
    }
}

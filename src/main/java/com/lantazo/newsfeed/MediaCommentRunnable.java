/*
 * Runs on the comments screen. It raises the post's comment count by the number of comments
 * received, adds them to the list, and unlocks sending when the batch is the user's own echo. It
 * then redraws and scrolls to the last row.
 */
package com.lantazo.newsfeed;

import java.util.ArrayList;

/**
 * Adds a comment that reached the post (the echo of the user's own, action 181, or another
 * user's, 1381) and counts it on the post; the user's own unlocks the comment box.
 */
public class MediaCommentRunnable implements Runnable {
    private final BookCommentsActivity activity;
    private final int action;
    private final ArrayList<CommentDto> comments;

    public MediaCommentRunnable(BookCommentsActivity activity, String contentId, int feedType, int location, long authorId, String name, int action, ArrayList<CommentDto> comments) {
        this.activity = activity;
        this.action = action;
        this.comments = comments;
    }

    @Override
    public void run() {
        if (activity.feed != null) {
            // The count grows by the batch size. Example: nc 7 with 2 comments gives 9.
            activity.feed.setNc(activity.feed.getNc() + comments.size());
        }
        activity.addComments(comments);
        // Other actions, such as 1381, leave the send lock as it is, so a comment of the user's
        // own still on its way keeps the box locked.
        if (action == 181) {
            activity.resetSendState();
        }
        activity.refreshLikeHeader();
        activity.commentRecyclerView.scrollToPosition(activity.commentAdapter.getItemCount() - 1);
    }
}

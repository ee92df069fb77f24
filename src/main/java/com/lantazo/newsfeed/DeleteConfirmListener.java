/*
 * Answers the delete prompt for one comment. The right button hands the comment id to the
 * activity's sendNewComment, and the left button runs no code of its own.
 */
package com.lantazo.newsfeed;

import android.view.View;

import com.lantazo.utils.DialogUtils;

/**
 * "Delete comment?": the right button (OK) sends the delete of the comment, the left one
 * (cancel) only closes.
 */
public class DeleteConfirmListener implements DialogUtils.ActionButtonListener {
    private final BookCommentsActivity activity;
    private final String commentId;

    public DeleteConfirmListener(BookCommentsActivity activity, String commentId) {
        this.activity = activity;
        this.commentId = commentId;
    }

    @Override
    public void onLeftButtonClick(View view) {
    }

    @Override
    public void onRightButtonClick(View view) {
        activity.sendNewComment(commentId);
    }
}

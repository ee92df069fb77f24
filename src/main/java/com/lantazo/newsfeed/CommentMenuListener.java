/*
 * Handles a pick in a comment's menu by putting the comments screen into edit mode or opening its
 * delete prompt, and it always dismisses the dialog afterwards. It works on the activity's shared
 * fields: the comment list to find the comment, replyTarget and awaitingSend to mark the next send
 * as an edit, and the comment box.
 */
package com.lantazo.newsfeed;

import android.content.DialogInterface;

import com.lantazo.newsfeed.helper.StatusAndTaggedFriendsDto;

/**
 * The menu of a comment: edit (only on one's own comment, which then offers it first), delete,
 * cancel. Edit puts the comment's text in the comment box, and the next send edits the comment;
 * delete asks first.
 */
public class CommentMenuListener implements DialogInterface.OnClickListener {
    private final BookCommentsActivity activity;
    private final boolean editable;
    private final StatusAndTaggedFriendsDto statusDto;
    private final String commentId;

    public CommentMenuListener(BookCommentsActivity activity, boolean editable, StatusAndTaggedFriendsDto statusDto, String commentId) {
        this.activity = activity;
        this.editable = editable;
        this.statusDto = statusDto;
        this.commentId = commentId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Without the edit entry the menu starts at delete, so which is shifted by one: which 0 on
        // someone else's comment becomes item 1, delete.
        int item = editable ? which : which + 1;
        if (item == 0) {
            int index = activity.indexOfComment(commentId);
            // A comment no longer in the list (index -1) leaves edit mode off and the box
            // untouched.
            if (index != -1) {
                activity.replyTarget = (CommentDto) activity.commentList.get(index);
                activity.awaitingSend = true;
                String text = statusDto == null || statusDto.getStatus() == null ? "" : statusDto.getStatus();
                activity.commentEditText.setText(text);
                // The cursor goes after the last character so typing carries on from the old text.
                activity.commentEditText.setSelection(text.length());
                activity.commentEditText.requestFocus();
            }
        } else if (item == 1) {
            activity.showDeleteDialog(commentId);
        }
        dialog.dismiss();
    }
}

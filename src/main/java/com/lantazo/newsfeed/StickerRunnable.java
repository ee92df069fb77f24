/*
 * Applies a comment edit on the comments screen, using the action code, comment id and new text it
 * carries.
 */
package com.lantazo.newsfeed;

import com.lantazo.newsfeed.helper.StatusAndTaggedFriendsDto;

/**
 * Takes over an edited comment's new text; the answer to the user's own edit (189, 194, 266)
 * also unlocks the comment box.
 */
public class StickerRunnable implements Runnable {
    private final BookCommentsActivity activity;
    private final int action;
    private final String commentId;
    private final StatusAndTaggedFriendsDto statusDto;

    public StickerRunnable(BookCommentsActivity activity, int action, String commentId, StatusAndTaggedFriendsDto statusDto) {
        this.activity = activity;
        this.action = action;
        this.commentId = commentId;
        this.statusDto = statusDto;
    }

    @Override
    public void run() {
        // The new text is taken over for every action; only the codes checked below also unlock
        // the box, and any other code leaves the box as it is.
        activity.updateCommentDto(commentId, statusDto);
        if (action == 189 || action == 194 || action == 266) {
            activity.resetSendState();
        }
    }
}

/*
 * Sends a request for an older page of comments. The click handler and the static helper share one
 * path, so other code can request the same page without a click.
 */
package com.lantazo.newsfeed;

import android.view.View;

import app.request.ServerRequests;

import com.lantazo.newsfeed.helper.CommentItem;

/**
 * The "more comments" link: asks for the page of comments older than the oldest one shown.
 */
public class MoreCommentsClickListener implements View.OnClickListener {
    /** Scale factor of a page older than the pivot (2 is the first page). */
    static final int OLDER_PAGE = 1;

    private final BookCommentsActivity activity;

    public MoreCommentsClickListener(BookCommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        requestOlderComments(activity);
    }

    /** Sends the request for the comments before the oldest shown one of the screen's target. */
    static void requestOlderComments(BookCommentsActivity activity) {
        String pivotId = null;
        // Items that are not CommentDto are skipped. With no comment shown, pivotId stays null and
        // the request goes without a pivot.
        for (CommentItem item : activity.commentList) {
            if (item instanceof CommentDto) {
                pivotId = ((CommentDto) item).getCommentId();
                break;
            }
        }
        // Stamped before sending, recording when the screen last asked for comments.
        activity.lastRequestTime = System.currentTimeMillis();
        // The status id goes only in display mode 1. Other modes send an empty status id and name
        // their target by contentId.
        ServerRequests.sendCommentFeedRequest(activity.logTag, activity.displayMode == 1 ? activity.statusId : "",
                pivotId, OLDER_PAGE, activity.contentId, 0, activity.displayMode, 0);
    }
}

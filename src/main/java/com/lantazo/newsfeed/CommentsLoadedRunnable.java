/*
 * Clears the first-page loading flag before handing the comments to addComments, so the list is
 * drawn with loading already over.
 */
package com.lantazo.newsfeed;

import java.util.ArrayList;

/**
 * Lists a page of comments the server sent for the post.
 */
public class CommentsLoadedRunnable implements Runnable {
    private final BookCommentsActivity activity;
    private final ArrayList<CommentDto> comments;

    public CommentsLoadedRunnable(BookCommentsActivity activity, ArrayList<CommentDto> comments) {
        this.activity = activity;
        this.comments = comments;
    }

    @Override
    public void run() {
        activity.loadingFirstPage = false;
        activity.addComments(comments);
    }
}

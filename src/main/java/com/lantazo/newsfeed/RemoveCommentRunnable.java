/*
 * Carries a comment id inside a Runnable so that removeComment can be posted and run later on the
 * comments screen.
 */
package com.lantazo.newsfeed;

/**
 * Takes the item with this id off the comments screen's list.
 */
public class RemoveCommentRunnable implements Runnable {
    private final BookCommentsActivity activity;
    private final String id;

    public RemoveCommentRunnable(BookCommentsActivity activity, String id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void run() {
        activity.removeComment(id);
    }
}

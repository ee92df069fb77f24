/*
 * Wraps showStatusDeletedDialog in a Runnable so the call can be posted and run later.
 */
package com.lantazo.newsfeed;

/**
 * Tells the user that the post of the comments screen has been deleted.
 */
public class ShowDeletedRunnable implements Runnable {
    private final BookCommentsActivity activity;

    public ShowDeletedRunnable(BookCommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showStatusDeletedDialog();
    }
}

/*
 * Holds a server error message and, when run, shows it in the comments screen's info dialog.
 */
package com.lantazo.newsfeed;

/**
 * Shows the server's error message on the comments screen.
 */
public class ErrorRunnable implements Runnable {
    private final BookCommentsActivity activity;
    private final String message;

    public ErrorRunnable(BookCommentsActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        activity.showInfoDialog(message);
    }
}

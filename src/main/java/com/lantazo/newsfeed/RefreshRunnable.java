/*
 * Calls notifyDataSetChanged on the comments screen's adapter, which redraws every row rather than
 * a single one.
 */
package com.lantazo.newsfeed;

/**
 * Redraws the comments screen's list (a download it shows has finished).
 */
public class RefreshRunnable implements Runnable {
    private final BookCommentsActivity activity;

    public RefreshRunnable(BookCommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.commentAdapter.notifyDataSetChanged();
    }
}

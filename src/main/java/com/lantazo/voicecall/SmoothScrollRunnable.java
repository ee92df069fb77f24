/*
 * Keeps the row given at construction and, when run, scrolls the results list to it with animation
 * instead of jumping.
 */
package com.lantazo.voicecall;

/**
 * Scrolls the dialpad's results to a row.
 */
class SmoothScrollRunnable implements Runnable {
    private final DialpadActivity activity;
    private final int position;

    SmoothScrollRunnable(DialpadActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        activity.resultsList.smoothScrollToPosition(position);
    }
}

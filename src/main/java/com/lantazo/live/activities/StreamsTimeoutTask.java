/*
 * Clears only the activity's pageRequested flag, which PageChangeListener checks before calling
 * requestMoreStreams; the stream list itself is left alone.
 */
package com.lantazo.live.activities;

/**
 * Ends the wait for a page of streams that did not come: another page may be asked for.
 */
class StreamsTimeoutTask implements Runnable {
    private final LiveViewerActivity activity;

    StreamsTimeoutTask(LiveViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.pageRequested = false;
    }
}

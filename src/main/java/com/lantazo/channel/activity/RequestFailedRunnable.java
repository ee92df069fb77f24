/*
 * Posted to the main thread so the category list activity's failure handling runs there; it only
 * forwards to onRequestFailed.
 */
package com.lantazo.channel.activity;

/**
 * Ends the category list's load after a failed reply, on the main thread.
 */
class RequestFailedRunnable implements Runnable {
    private final ChannelCategoryListActivity activity;

    RequestFailedRunnable(ChannelCategoryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.onRequestFailed();
    }
}

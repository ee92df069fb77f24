/*
 * Runnable that treats a timeout as a failed request, routing it through the category activity's
 * onRequestFailed.
 */
package com.lantazo.channel.activity;

/**
 * Ends the category list's load when no reply came in time.
 */
class LoadTimeoutRunnable implements Runnable {
    private final ChannelCategoryListActivity activity;

    LoadTimeoutRunnable(ChannelCategoryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.onRequestFailed();
    }
}

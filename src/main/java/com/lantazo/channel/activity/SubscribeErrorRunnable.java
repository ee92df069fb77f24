/*
 * Carries a failed subscribe reply's message to the main thread and shows it as a short toast over
 * the category list activity.
 */
package com.lantazo.channel.activity;

import android.widget.Toast;

/**
 * Shows the server's message for a failed subscribe change.
 */
class SubscribeErrorRunnable implements Runnable {
    private final ChannelCategoryListActivity activity;
    private final String message;

    SubscribeErrorRunnable(ChannelCategoryListActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}

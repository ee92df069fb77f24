/*
 * Keeps the activity and the message from its constructor and shows the message as a short toast
 * when run; it changes no list state.
 */
package com.lantazo.channel.activity;

import android.widget.Toast;

/**
 * Shows the server's message of a failed subscription on the room channel list.
 */
class ToastRunnable implements Runnable {
    private final ChannelListDiscoverActivityNew activity;
    private final String message;

    ToastRunnable(ChannelListDiscoverActivityNew activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}

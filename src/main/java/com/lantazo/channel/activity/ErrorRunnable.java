/*
 * Runnable that holds the discover activity so a failed load can be ended by calling its
 * finishLoading.
 */
package com.lantazo.channel.activity;

/**
 * Ends the room channel list's load after a failed reply, on the main thread.
 */
class ErrorRunnable implements Runnable {
    private final ChannelListDiscoverActivityNew activity;

    ErrorRunnable(ChannelListDiscoverActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finishLoading();
    }
}

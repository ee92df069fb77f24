/*
 * When run it only forwards to the room channel list activity's finishLoading, holding no state
 * but that activity.
 */
package com.lantazo.channel.activity;

/**
 * Ends the room channel list's load when no reply came in time.
 */
class TimeoutRunnable implements Runnable {
    private final ChannelListDiscoverActivityNew activity;

    TimeoutRunnable(ChannelListDiscoverActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finishLoading();
    }
}

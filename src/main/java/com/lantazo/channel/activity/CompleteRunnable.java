/*
 * Runnable bound to the discover activity that works on its package-visible fields directly.
 */
package com.lantazo.channel.activity;

/**
 * Shows the room channel list from the categories gathered from every page of the reply.
 */
class CompleteRunnable implements Runnable {
    private final ChannelListDiscoverActivityNew activity;

    CompleteRunnable(ChannelListDiscoverActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Cleared before loadCachedChannels runs, so entries from the previous load do not stay
        // unless it adds them again.
        activity.channelList.clear();
        activity.loadCachedChannels();
    }
}

/*
 * Runnable that redraws the discover activity's list through its adapter.
 */
package com.lantazo.channel.activity;

/**
 * Redraws the room channel list after a subscription changed.
 */
class RefreshRunnable implements Runnable {
    private final ChannelListDiscoverActivityNew activity;

    RefreshRunnable(ChannelListDiscoverActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Only notifies the adapter; no data is fetched again.
        activity.adapter.notifyDataSetChanged();
    }
}

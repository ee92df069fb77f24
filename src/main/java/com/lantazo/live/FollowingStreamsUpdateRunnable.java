/*
 * Carries only the LiveNotificationActivity; a run calls its refreshAdapter, and the reply's data
 * is not passed through this class.
 */
package com.lantazo.live;

/**
 * Shows the followed streams once every page of the reply has arrived.
 */
class FollowingStreamsUpdateRunnable implements Runnable {
    private final LiveNotificationActivity activity;

    FollowingStreamsUpdateRunnable(LiveNotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshAdapter();
    }
}

/*
 * Hands the event back to LiveNotificationActivity: each run calls refreshAdapter on the held
 * activity, which is its only state.
 */
package com.lantazo.live;

/**
 * Shows the followed streams again after a stream ended and left the list.
 */
class FollowingStreamRemovedRunnable implements Runnable {
    private final LiveNotificationActivity activity;

    FollowingStreamRemovedRunnable(LiveNotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshAdapter();
    }
}

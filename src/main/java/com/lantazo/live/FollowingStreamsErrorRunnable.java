/*
 * Each run calls refreshAdapter on the held LiveNotificationActivity, the same call the update and
 * removal runnables make; no reply is read here.
 */
package com.lantazo.live;

/**
 * Ends loading after a failed followed-streams reply, showing what the list holds.
 */
class FollowingStreamsErrorRunnable implements Runnable {
    private final LiveNotificationActivity activity;

    FollowingStreamsErrorRunnable(LiveNotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshAdapter();
    }
}

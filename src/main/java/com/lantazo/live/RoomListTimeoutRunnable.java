/*
 * Checks isLoading when run, so finishRefresh happens only while a load is still marked as
 * running.
 */
package com.lantazo.live;

/**
 * Ends the room list's loading state when no reply came within the wait.
 */
class RoomListTimeoutRunnable implements Runnable {
    private final LiveRoomListActivity activity;

    RoomListTimeoutRunnable(LiveRoomListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isLoading) {
            activity.finishRefresh();
        }
    }
}

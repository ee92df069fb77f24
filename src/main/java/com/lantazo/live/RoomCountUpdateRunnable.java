/*
 * Only calls finishRefresh; unlike RoomListUpdateRunnable, it does not rebuild rooms from the
 * shared map first.
 */
package com.lantazo.live;

/**
 * Shows the room list again after a count reply rebuilt it.
 */
class RoomCountUpdateRunnable implements Runnable {
    private final LiveRoomListActivity activity;

    RoomCountUpdateRunnable(LiveRoomListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finishRefresh();
    }
}

/*
 * Rebuilds the activity's rooms from LiveConstants.roomMap each time. The list is cleared first,
 * so rooms gone from the map also leave the list, and it is sorted before finishRefresh shows it.
 */
package com.lantazo.live;

import com.lantazo.live.utils.LiveConstants;

/**
 * Shows the room list after a room-list reply: the rooms of the shared map, sorted.
 */
class RoomListUpdateRunnable implements Runnable {
    private final LiveRoomListActivity activity;

    RoomListUpdateRunnable(LiveRoomListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.rooms.clear();
        activity.rooms.addAll(LiveConstants.roomMap.values());
        activity.sortRooms();
        activity.finishRefresh();
    }
}

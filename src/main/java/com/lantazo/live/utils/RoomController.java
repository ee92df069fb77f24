/*
 * One instance, created when the class loads, holds the selection; every caller of getInstance
 * sees the same room until it is set again, and setting null clears it.
 */
package com.lantazo.live.utils;

import com.lantazo.live.data.LiveRoom;

/**
 * Keeps the live room the user has selected to go live in; null while none is selected.
 */
public class RoomController {

    private static final RoomController instance = new RoomController();

    private LiveRoom selectedRoom;

    private RoomController() {
    }

    public static RoomController getInstance() {
        return instance;
    }

    public LiveRoom getSelectedRoom() {
        return selectedRoom;
    }

    public void setSelectedRoom(LiveRoom selectedRoom) {
        this.selectedRoom = selectedRoom;
    }
}

package com.lantazo.live.utils;

import com.lantazo.live.services.model.LiveStreamCategoryDTO;

/**
 * Keeps the live room the user has selected to go live in; null while none is selected.
 */
public class RoomController {

    private static final RoomController instance = new RoomController();

    private LiveStreamCategoryDTO selectedRoom;

    private RoomController() {
    }

    public static RoomController getInstance() {
        return instance;
    }

    public LiveStreamCategoryDTO getSelectedRoom() {
        return selectedRoom;
    }

    public void setSelectedRoom(LiveStreamCategoryDTO selectedRoom) {
        this.selectedRoom = selectedRoom;
    }
}

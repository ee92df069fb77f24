package com.lantazo.live.services.model;

/**
 * A live room (stream category) that a live stream is started in.
 */
public class LiveStreamCategoryDTO {

    private long roomId;

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }
}

/*
 * A plain value holder whose setters do no checks, with defaults of 0, null and false. It is
 * Serializable, so it can travel as one value in a Bundle or Intent extra.
 */
package com.lantazo.live.data;

import java.io.Serializable;

/**
 * A live room (the stream category a stream is started in) with the number of streams live in it.
 * A temporary room exists only while it has live streams.
 */
public class LiveRoom implements Serializable {

    private long roomId;
    private String roomName;
    private long liveCount;
    private boolean temporary;

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public long getLiveCount() {
        return liveCount;
    }

    public void setLiveCount(long liveCount) {
        this.liveCount = liveCount;
    }

    public boolean isTemporary() {
        return temporary;
    }

    public void setTemporary(boolean temporary) {
        this.temporary = temporary;
    }
}

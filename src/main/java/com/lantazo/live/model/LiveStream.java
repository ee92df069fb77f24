package com.lantazo.live.model;

import java.io.Serializable;

/**
 * One live stream as the live lists show it: the streamer, the stream and its counts. Streams
 * sort by update time, newest first.
 */
public class LiveStream implements Serializable, Comparable<LiveStream> {

    private long userId;
    private String name;
    private String imageUrl;
    private String streamId;
    private String country;
    private long viewerCount;
    private long updateTime;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getStreamId() {
        return streamId;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public long getViewerCount() {
        return viewerCount;
    }

    public void setViewerCount(long viewerCount) {
        this.viewerCount = viewerCount;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public int compareTo(LiveStream other) {
        return Long.compare(other.updateTime, updateTime);
    }
}

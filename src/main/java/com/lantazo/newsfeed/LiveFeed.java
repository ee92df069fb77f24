/*
 * Plain Serializable holder of a live stream's data, filled field by field by setters. Nothing is
 * validated or derived, so every field keeps Java's default until set. Only the live type, stream
 * id and URL, viewer count and ttl can be read back.
 */
package com.lantazo.newsfeed;

import java.io.Serializable;

/**
 * The live stream a feed post announces or shows: its stream, picture, viewers, place and times.
 */
public class LiveFeed implements Serializable {
    private int liveType;
    private int duration;
    private String streamId;
    private String streamUrl;
    private int liveMediaType;
    /**
     * A long, so the count is not limited to the int range.
     */
    private long viewerCount;
    private String location;
    private int iHeight;
    private int iWidth;
    private String imgUrl;
    private String ttl;
    private long startTime;
    /**
     * The start and end times are set separately and never checked against each other or against
     * duration.
     */
    private long endTime;

    public int getLiveType() { return liveType; }
    public void setLiveType(int liveType) { this.liveType = liveType; }
    public void setDuration(int duration) { this.duration = duration; }
    public String getStreamId() { return streamId; }
    public void setStreamId(String streamId) { this.streamId = streamId; }
    public String getStreamUrl() { return streamUrl; }
    public void setStreamUrl(String streamUrl) { this.streamUrl = streamUrl; }
    public void setLiveMediaType(int liveMediaType) { this.liveMediaType = liveMediaType; }
    public long getViewerCount() { return viewerCount; }
    public void setViewerCount(long viewerCount) { this.viewerCount = viewerCount; }
    public void setLocation(String location) { this.location = location; }
    public void setiHeight(int iHeight) { this.iHeight = iHeight; }
    public void setiWidth(int iWidth) { this.iWidth = iWidth; }
    public void setImgUrl(String imgUrl) { this.imgUrl = imgUrl; }
    public String getTtl() { return ttl; }
    public void setTtl(String ttl) { this.ttl = ttl; }
    public void setStartTime(long startTime) { this.startTime = startTime; }
    public void setEndTime(long endTime) { this.endTime = endTime; }
}

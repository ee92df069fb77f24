/*
 * A mutable, serializable list entry for one live stream, filled through setters and read back
 * through getters with no checks. Its natural order comes from compareTo alone, which ranks a
 * larger updateTime first, so sorting a list of these with Collections.sort puts the newest update
 * at the front. Most fields mirror ones LiveSession keeps for the stream being viewed, but an
 * entry holds no link to that session, so copying between them is up to the caller.
 */
package com.lantazo.live.model;

import java.io.Serializable;

/**
 * One live stream as the live lists show it: the streamer, the stream and its counts. Streams
 * sort by update time, newest first.
 */
public class LiveStream implements Serializable, Comparable<LiveStream> {

    /**
     * The streamer's user id, a number, while streamId below names the stream as a string.
     */
    private long userId;
    private String name;
    private String imageUrl;
    private String streamId;
    private String country;
    /**
     * Counts as the list gave them; nothing here updates them as the live goes on.
     */
    private long viewerCount;
    /**
     * The only field compareTo looks at. Two entries with equal update times compare as equal, so
     * a stable sort such as Collections.sort keeps their input order.
     */
    private long updateTime;
    private String title;
    private long startTime;
    private String description;
    private long userTableId;
    private long coinCount;
    /**
     * Int codes kept as given, with no range check.
     */
    private int streamMode;
    private int deviceType;
    private int streamType;
    private long likeCount;
    private long giftCount;
    private int category;
    private int streamStatus;
    private long followerCount;
    /**
     * A double, unlike the other counts; ordering ignores it, since compareTo reads updateTime
     * alone.
     */
    private double weight;
    // what the live allows and this viewer's place in it
    private int callMediaType;
    private long roomId;
    private int viewerLevel;
    private boolean chatEnabled;
    private boolean following;
    /**
     * A string id kept beside the numeric userId; the two are set separately.
     */
    private String ringId;
    /**
     * An int code, not a boolean, the same kind of value LiveSession stores through
     * setCallEnabledByPublisher.
     */
    private int callPermission;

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getUserTableId() {
        return userTableId;
    }

    public void setUserTableId(long userTableId) {
        this.userTableId = userTableId;
    }

    public long getCoinCount() {
        return coinCount;
    }

    public void setCoinCount(long coinCount) {
        this.coinCount = coinCount;
    }

    public int getStreamMode() {
        return streamMode;
    }

    public void setStreamMode(int streamMode) {
        this.streamMode = streamMode;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getStreamType() {
        return streamType;
    }

    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }

    public long getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(long likeCount) {
        this.likeCount = likeCount;
    }

    public long getGiftCount() {
        return giftCount;
    }

    public void setGiftCount(long giftCount) {
        this.giftCount = giftCount;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public int getStreamStatus() {
        return streamStatus;
    }

    public void setStreamStatus(int streamStatus) {
        this.streamStatus = streamStatus;
    }

    public long getFollowerCount() {
        return followerCount;
    }

    public void setFollowerCount(long followerCount) {
        this.followerCount = followerCount;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public int getCallMediaType() {
        return callMediaType;
    }

    public void setCallMediaType(int callMediaType) {
        this.callMediaType = callMediaType;
    }

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public int getViewerLevel() {
        return viewerLevel;
    }

    public void setViewerLevel(int viewerLevel) {
        this.viewerLevel = viewerLevel;
    }

    public boolean isChatEnabled() {
        return chatEnabled;
    }

    public void setChatEnabled(boolean chatEnabled) {
        this.chatEnabled = chatEnabled;
    }

    public boolean isFollowing() {
        return following;
    }

    public void setFollowing(boolean following) {
        this.following = following;
    }

    public String getRingId() {
        return ringId;
    }

    public void setRingId(String ringId) {
        this.ringId = ringId;
    }

    public int getCallPermission() {
        return callPermission;
    }

    public void setCallPermission(int callPermission) {
        this.callPermission = callPermission;
    }

    @Override
    public int compareTo(LiveStream other) {
        // The arguments are swapped, other before this, so a newer entry compares lower and comes
        // first. Example: this.updateTime 100 and other.updateTime 200 give Long.compare(200, 100)
        // = 1, so this entry sorts after the newer one. Long.compare avoids the overflow that
        // subtracting two longs could cause, and a null other throws NullPointerException when
        // other.updateTime is read.
        return Long.compare(other.updateTime, updateTime);
    }
}

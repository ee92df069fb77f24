/*
 * Plain mutable holder that ChannelParser.parseChannel fills one field at a time and that travels
 * between screens as a Serializable. No setter checks its value, so each field is whatever the
 * reply held or the parser's default.
 */
package com.lantazo.channel.utils.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.UUID;

/**
 * A channel as the channel lists and the viewer show it: its id, title, type (3 is a live
 * channel), the categories it is in, when the user subscribed to it (0 when not) and the pivot
 * id the next page of its list starts from; for the viewer, its publisher, the stream server's address
 * and port, its thumbnail and its profile image.
 */
public class ChannelInfo implements Serializable {
    private String channelId;
    private String title;
    private String description;
    private int type;
    /**
     * 0 both when the user is not subscribed and when the reply left the key out.
     */
    private long subscribeTime;
    private long subscriberCount;
    /**
     * Stays null unless the reply carried a non-empty pivot string.
     */
    private UUID pivotId;
    private long publisherId;
    private String serverAddress;
    /**
     * 0 when the reply gave no port.
     */
    private int serverPort;
    private String thumbnailUrl;
    private String profileImageUrl;
    /**
     * Created with the object and never replaced, so the list getCategories returns is the one the
     * parser appends to.
     */
    private ArrayList<ChannelCategory> categories = new ArrayList<>();

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getSubscribeTime() {
        return subscribeTime;
    }

    public void setSubscribeTime(long subscribeTime) {
        this.subscribeTime = subscribeTime;
    }

    public long getSubscriberCount() {
        return subscriberCount;
    }

    public void setSubscriberCount(long subscriberCount) {
        this.subscriberCount = subscriberCount;
    }

    public UUID getPivotId() {
        return pivotId;
    }

    public void setPivotId(UUID pivotId) {
        this.pivotId = pivotId;
    }

    /**
     * Returns the live list, not a copy; the parser adds to it through this getter.
     */
    public ArrayList<ChannelCategory> getCategories() {
        return categories;
    }

    public long getPublisherId() {
        return publisherId;
    }

    public void setPublisherId(long publisherId) {
        this.publisherId = publisherId;
    }

    public String getServerAddress() {
        return serverAddress;
    }

    public void setServerAddress(String serverAddress) {
        this.serverAddress = serverAddress;
    }

    public int getServerPort() {
        return serverPort;
    }

    public void setServerPort(int serverPort) {
        this.serverPort = serverPort;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getProfileImageUrl() {
        return profileImageUrl;
    }

    public void setProfileImageUrl(String profileImageUrl) {
        this.profileImageUrl = profileImageUrl;
    }
}

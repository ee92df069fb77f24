/*
 * Holds one notification's data as plain fields with accessors, plus a fixed item type that the
 * adapter reads to choose a row layout. Instances keep Object's identity equality, and the adapter
 * relies on this when it looks up its loading row. The activity id, the image, comment and
 * newsfeed ids, and loc can only be set through this class, never read back.
 */
package com.lantazo.ringme;

import com.lantazo.baseclasses.BasicProfile;

/**
 * One notification the server sent, known by its UUID: who caused it (frndDto), what happened
 * (messageType) and on what content, when, and whether the user has seen it. The item type tells
 * a notification row from the adapter's loading row.
 */
public class NotificationItem {
    /**
     * Fixed at construction as TYPE_NOTIFICATION or TYPE_LOADING; a loading item leaves every
     * other field at its default.
     */
    private final int itemType;
    private String uuIdString;
    private long updateTime;
    private long updateTime_toshowinview;
    private long activityId;
    private int messageType;
    /**
     * Null means the row is not about media, and a tap on it does not call the media listener.
     */
    private String contentID;
    private String imageId;
    private String commentId;
    private String newsfeedId;
    private int loc;
    /**
     * False until it is set, so a new item shows in bold in the adapter.
     */
    private boolean seen;
    /**
     * Null gives an empty name in the row.
     */
    private BasicProfile frndDto;
    /**
     * Passed to the media listener as utID.
     */
    private long contntOnrID;

    public NotificationItem(int itemType) {
        this.itemType = itemType;
    }

    public int getItemType() {
        return itemType;
    }

    public String getUuIdString() {
        return uuIdString;
    }

    public void setUuIdString(String uuIdString) {
        this.uuIdString = uuIdString;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public long getUpdateTime_toshowinview() {
        return updateTime_toshowinview;
    }

    public void setupdateTime_toshowinview(long updateTime_toshowinview) {
        this.updateTime_toshowinview = updateTime_toshowinview;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public String getContentID() {
        return contentID;
    }

    public void setContentID(String contentID) {
        this.contentID = contentID;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setNewsfeedId(String newsfeedId) {
        this.newsfeedId = newsfeedId;
    }

    public void setLoc(int loc) {
        this.loc = loc;
    }

    public boolean isSeen() {
        return seen;
    }

    public void setSeen(boolean seen) {
        this.seen = seen;
    }

    public BasicProfile getFrndDto() {
        return frndDto;
    }

    public void setFrndDto(BasicProfile frndDto) {
        this.frndDto = frndDto;
    }

    public long getContntOnrID() {
        return contntOnrID;
    }

    public void setContntOnrID(long contntOnrID) {
        this.contntOnrID = contntOnrID;
    }
}

/*
 * A mutable holder for one live event, filled field by field through setters, where infoType
 * decides which other fields the event carries. Sender fields say who caused it, targetUserId and
 * blockState describe a chat block, and the gift fields describe a gift. Unset strings stay null
 * and unset numbers stay 0.
 */
package com.lantazo.live.model;

/**
 * One piece of live information passed around a live room: who sent it and what it says, by its
 * type (1 shared, 2 followed, 3 shared the recording, 4 likes, 5 gift, 6 chat message, 7 chat
 * block, 9 joined).
 */
public class LiveInfo {
    /**
     * Any int is accepted; nothing checks it against the listed codes.
     */
    private int infoType;
    private long senderId;
    private String senderName;
    private String senderImageUrl;
    private int senderStar;
    private int senderLevel;
    private String platform;
    /**
     * Kept as a string, unlike the long like totals of LiveSession and LiveStream, so it is passed
     * on exactly as received.
     */
    private String likeCount;
    private String message;
    /**
     * The user a chat block is about, distinct from senderId, who sent the event.
     */
    private long targetUserId;
    private int blockState;
    /**
     * A long, while GiftProduct keeps its product id as an int, so an id copied from a product
     * widens without loss.
     */
    private long giftId;
    private String giftName;
    /**
     * Whole coins as an int, the same type as GiftProduct's price.
     */
    private int giftPrice;
    private boolean donation;

    public int getInfoType() {
        return infoType;
    }

    public void setInfoType(int infoType) {
        this.infoType = infoType;
    }

    public long getSenderId() {
        return senderId;
    }

    public void setSenderId(long senderId) {
        this.senderId = senderId;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getSenderImageUrl() {
        return senderImageUrl;
    }

    public void setSenderImageUrl(String senderImageUrl) {
        this.senderImageUrl = senderImageUrl;
    }

    public int getSenderStar() {
        return senderStar;
    }

    public void setSenderStar(int senderStar) {
        this.senderStar = senderStar;
    }

    public int getSenderLevel() {
        return senderLevel;
    }

    public void setSenderLevel(int senderLevel) {
        this.senderLevel = senderLevel;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public long getTargetUserId() {
        return targetUserId;
    }

    public void setTargetUserId(long targetUserId) {
        this.targetUserId = targetUserId;
    }

    public int getBlockState() {
        return blockState;
    }

    public void setBlockState(int blockState) {
        this.blockState = blockState;
    }


    public void setGiftId(long giftId) {
        this.giftId = giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }


    public void setGiftPrice(int giftPrice) {
        this.giftPrice = giftPrice;
    }


    public void setDonation(boolean donation) {
        this.donation = donation;
    }

    @Override
    public String toString() {
        // Prints only the type, sender name, message and platform, so ids, counts and gift fields
        // never show, and null strings appear as the text null. Example: type 6 from viewer1
        // saying hi, with no platform set, prints LiveInfo{type=6, sender=viewer1, message=hi,
        // platform=null}.
        return "LiveInfo{type=" + infoType + ", sender=" + senderName + ", message=" + message + ", platform=" + platform + "}";
    }
}

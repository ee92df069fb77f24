/*
 * Built from the server's tag object. The full name is not read from that object and is set
 * afterwards through setFullName.
 */
package com.lantazo.newsfeed.helper;

/**
 * A friend tagged in a status or comment: who, and where in the text the tag starts.
 */
public class FriendTagInfo implements java.io.Serializable {
    private int startIndex;
    private long userTableId;
    private String fullName;

    /**
     * A tag from the server; its start index is read only for tags inside a text (withIndex).
     */
    public static FriendTagInfo getFriendTagInfoDTO(org.json.JSONObject json, boolean withIndex) {
        FriendTagInfo info = new FriendTagInfo();
        // optLong gives 0 when "utId" is missing.
        info.userTableId = json.optLong("utId");
        if (withIndex) {
            // Without withIndex, or when the key is missing, the start index stays 0.
            info.startIndex = json.optInt(com.lantazo.utils.ApiKeys.KEY_TAG_START_INDEX);
        }
        return info;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public long getUserTableId() {
        return userTableId;
    }
}

package com.lantazo.newsfeed.helper;

/**
 * A friend tagged in a status or comment: who, and where in the text the tag starts.
 */
public class FriendTagInfo {
    private int startIndex;
    private long userTableId;

    public int getStartIndex() {
        return startIndex;
    }

    public long getUserTableId() {
        return userTableId;
    }
}

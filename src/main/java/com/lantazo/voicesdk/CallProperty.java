package com.lantazo.voicesdk;

/**
 * The voice SDK's properties: the user it was set up for.
 */
public class CallProperty {
    private static final CallProperty instance = new CallProperty();
    private long currentUserId;

    public static CallProperty getInstance() {
        return instance;
    }

    public long getCurrentUserId() {
        return currentUserId;
    }

    public void setCurrentUserId(long currentUserId) {
        this.currentUserId = currentUserId;
    }
}

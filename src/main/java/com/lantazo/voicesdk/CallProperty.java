/*
 * An eagerly built singleton that all callers share through getInstance, holding the current user
 * id and whether a call is engaged; both are plain fields, set and read directly with no other
 * logic.
 */
package com.lantazo.voicesdk;

/**
 * The voice SDK's properties: the user it was set up for.
 */
public class CallProperty {
    private boolean callEngaged;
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

    /** Whether a voice call is going on now. */
    public boolean isCallEngaged() {
        return callEngaged;
    }

    public void setCallEngaged(boolean callEngaged) {
        this.callEngaged = callEngaged;
    }
}

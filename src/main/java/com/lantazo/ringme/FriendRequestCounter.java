/*
 * Reads the unseen count from PreferenceStore under the public KEY_UNSEEN, giving 0 when nothing
 * was stored. Anything that writes the count must use the same key.
 */
package com.lantazo.ringme;

import com.lantazo.utils.PreferenceStore;

/**
 * The count of incoming friend requests the user has not seen, as the server last told.
 */
public final class FriendRequestCounter {
    public static final String KEY_UNSEEN = "prefIncomingFriendUnseen";

    private FriendRequestCounter() {
    }

    public static int getIncomingFriendCountUnseen() {
        return PreferenceStore.getInt(KEY_UNSEEN, 0);
    }
}

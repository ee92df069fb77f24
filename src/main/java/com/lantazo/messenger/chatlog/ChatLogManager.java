/*
 * Reads and removes unread counts in PreferenceStore, each under the prefix followed by the
 * identity's id. A missing key reads as 0, so after removePref, size returns 0 for that identity.
 */
package com.lantazo.messenger.chatlog;

import com.lantazo.utils.PreferenceStore;

/**
 * The unread chat count of each of the user's identities (self or page), kept in the preferences
 * under "chatlog_unread_" and the identity's user table id.
 */
public class ChatLogManager {
    private static final String KEY_PREFIX = "chatlog_unread_";
    private static final ChatLogManager instance = new ChatLogManager();

    public static ChatLogManager getInstance() {
        return instance;
    }

    public int size(long userTableId) {
        return PreferenceStore.getInt(KEY_PREFIX + userTableId, 0);
    }

    public void removePref(long userTableId) {
        PreferenceStore.removePref(KEY_PREFIX + userTableId);
    }
}

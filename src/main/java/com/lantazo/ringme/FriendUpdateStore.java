/*
 * Reads and clears entries in the preferences file named by PreferenceStore.PREFS_NAME. Update
 * times are kept per user by appending the user identity to a fixed prefix, so identity "42" reads
 * "prefFriendUt_42". The suggestion entry uses one key for all users.
 */
package com.lantazo.ringme;

import android.content.Context;
import android.content.SharedPreferences;

import com.lantazo.utils.PreferenceStore;

/**
 * The times of the last friend and group list syncs, per signed-in user, and the friend
 * suggestions received, kept in the app's preferences.
 */
public class FriendUpdateStore {
    private static final String KEY_CONTACT_UPDATE_TIME = "prefContactUt_";
    private static final String KEY_FRIEND_UPDATE_TIME = "prefFriendUt_";
    private static final String KEY_GROUP_UPDATE_TIME = "prefGroupUt_";
    private static final String KEY_SUGGESTIONS = "prefSuggestionIds";

    private final SharedPreferences prefs;

    public FriendUpdateStore(Context context) {
        prefs = context.getSharedPreferences(PreferenceStore.PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The user's last contact list update time and last friend update time, in that order; 0 for
     * one never stored.
     */
    public long[] getFriendUpdateTime(String userIdentity) {
        // Both values are read into one array, so index 0 is always the contact time and index 1
        // the friend time. A null identity reads the key that ends in "null".
        return new long[]{prefs.getLong(KEY_CONTACT_UPDATE_TIME + userIdentity, 0L),
                prefs.getLong(KEY_FRIEND_UPDATE_TIME + userIdentity, 0L)};
    }

    /** The user's last group list update time, 0 when never stored. */
    public long getGroupUpdateTime(String userIdentity) {
        return prefs.getLong(KEY_GROUP_UPDATE_TIME + userIdentity, 0L);
    }

    /** Forgets the friend suggestions received so far. */
    public void clearSuggestionList() {
        prefs.edit().remove(KEY_SUGGESTIONS).apply();
    }
}

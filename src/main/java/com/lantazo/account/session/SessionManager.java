package com.lantazo.account.session;

import android.content.Context;

import com.lantazo.ring.App;
import com.lantazo.user.UserInfo;
import com.lantazo.utils.PreferenceStore;

import app.request.GroupManager;

/**
 * The signed-in user, as sign-in stored them in the app's preferences.
 */
public class SessionManager {

    /** Preference: the signed-in user's full name. */
    public static final String KEY_FULL_NAME = "prefFullName";
    /** Preference: the path of the signed-in user's profile picture on the image server. */
    public static final String KEY_PROFILE_IMAGE = "prefProfileImage";
    /** Preference: the ring id of the signed-in user (GroupManager's user identity). */
    public static final String KEY_RING_ID = "prefRingID";

    private static SessionManager instance;

    private SessionManager() {
    }

    /** The one session; context is not kept, so a screen may ask before it is created. */
    public static synchronized SessionManager getInstance(Context context) {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    /** Whether a user is signed in, as sign-in stored it. */
    public static boolean isLoggedIn(Context context) {
        return PreferenceStore.getBoolean("pref_is_loggedin", false);
    }

    /** The signed-in user's user table id, by which the server knows the user (0 when signed out). */
    public long getUserId() {
        return GroupManager.getInstance(App.getContext()).getUserTableId();
    }

    /** The signed-in user's name, ring id and profile picture, read afresh on each call. */
    public UserInfo getUserInfo() {
        UserInfo userInfo = new UserInfo();
        userInfo.setFullName(PreferenceStore.getString(KEY_FULL_NAME, ""));
        userInfo.setRingId(PreferenceStore.getString(KEY_RING_ID, ""));
        userInfo.setProfileImageUrl(PreferenceStore.getString(KEY_PROFILE_IMAGE, ""));
        return userInfo;
    }
}

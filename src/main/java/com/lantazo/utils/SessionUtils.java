package com.lantazo.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.lantazo.ring.App;

/**
 * The signed-in session and the servers it was given, kept in the app's preferences.
 */
public final class SessionUtils {
    public static final String PREFS_NAME = "session";
    public static final String KEY_SESSION_ID = "sessionId";
    public static final String KEY_IMAGE_SERVER_BASE_URL = "imageServerBaseUrl";

    private SessionUtils() {
    }

    private static SharedPreferences prefs() {
        return App.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getSessionId() {
        return prefs().getString(KEY_SESSION_ID, "");
    }

    public static boolean isLoggedin() {
        return !getSessionId().isEmpty();
    }

    public static String getImageServerBaseUrl() {
        return prefs().getString(KEY_IMAGE_SERVER_BASE_URL, "");
    }
}

/*
 * Reads and writes session and server settings as preferences through PreferenceStore, so every
 * value survives restarts and is shared by all callers. When a key was never written, the getters
 * fall back to an empty session id, not signed in, loopback with port 30000, or URLs derived from
 * the image server base. isAppUpdated both reads and writes, so its answer can change after the
 * first call.
 */
package com.lantazo.utils;

/**
 * The signed-in session and the servers it was given, kept in the app's preferences under the keys
 * that sign-up and sign-in write.
 */
public final class SessionUtils {
    public static final String KEY_IMAGE_SERVER_BASE_URL = "imageServerBaseUrl";
    /** The communication server: loopback unless sign-up stored another. */
    public static final String DEFAULT_AUTH_SERVER_IP = "127.0.0.1";
    public static final int DEFAULT_COM_PORT = 30000;

    private SessionUtils() {
    }

    public static String getSessionId() {
        // An empty string, not null, means there is no session.
        return PreferenceStore.getString("sessionid", "");
    }

    public static boolean isLoggedin() {
        return PreferenceStore.getBoolean("pref_is_loggedin", false);
    }

    public static String getAuthServerIp() {
        return PreferenceStore.getString("authServerIP", DEFAULT_AUTH_SERVER_IP);
    }

    public static int getComPort() {
        return PreferenceStore.getInt("comPort", DEFAULT_COM_PORT);
    }

    public static String getImageServerBaseUrl() {
        return PreferenceStore.getString(KEY_IMAGE_SERVER_BASE_URL, "");
    }

    /** Where single images (a job applicant's picture and the like) are uploaded. */
    public static String getImageUploadURL() {
        // The fallback concatenates with no separator: base "B/" gives "B/ImageUploadHandler", and
        // an empty base gives just "ImageUploadHandler".
        return PreferenceStore.getString("imageUploadUrl", getImageServerBaseUrl() + "ImageUploadHandler");
    }

    /** Where profile pictures are uploaded: a setting sign-in stores. */
    public static String getProfileImageUploadURL() {
        // Has no fallback address, unlike getImageUploadURL, so the result is empty until a value
        // is stored; the cover and crop getters below behave the same way.
        return PreferenceStore.getString("profileImageUploadUrl", "");
    }

    /** Where cover pictures are uploaded. */
    public static String getCoverImageUploadURL() {
        return PreferenceStore.getString("coverImageUploadUrl", "");
    }

    /** Where an uploaded picture is posted again with new crop values. */
    public static String getCropImageUploadUrl() {
        return PreferenceStore.getString("cropImageUploadUrl", "");
    }

    /** Where a newer version of the app can be had, as the server last named it. */
    public static void setAppUpdateUrl(String url) {
        PreferenceStore.putString("appUpdateUrl", url);
    }

    /** The ad server, as sign-in stored it; the image server until then. */
    public static String getAdServerBaseUrl() {
        // The fallback is read at call time, so a later change to the image base changes the
        // result until an ad server is stored.
        return PreferenceStore.getString("adServerBaseUrl", getImageServerBaseUrl());
    }

    /**
     * Whether the app was updated since the screen (tag) last looked: the stored version code
     * differs from the installed one. The installed one is stored for the next look.
     */
    public static boolean isAppUpdated(String tag) {
        int installed = com.lantazo.utils.AppUtils.getVersionCode(com.lantazo.ring.App.getContext());
        // The stored code defaults to the installed one, so the first call on a fresh install
        // returns false. For example, stored 41 and installed 42 returns true once, then false,
        // because 42 is written before returning.
        int stored = PreferenceStore.getInt("prefVersionCode", installed);
        PreferenceStore.putInt("prefVersionCode", installed);
        return stored != installed;
    }

    /** Whether the server said the session has expired (kept until the next sign-in). */
    public static boolean isSessionExpire() {
        return PreferenceStore.getBoolean("issessionexpire", false);
    }

    /** Whether the connection is kept while no screen is shown. */
    public static void setDontHaltCommunication(boolean dontHalt) {
        PreferenceStore.putBoolean("prefDontHaltCommunication", dontHalt);
    }
}

/*
 * Reads session and connection settings from PreferenceStore, each with its own default when
 * unset. It also passes through build details, the session id from SessionUtils and the device id
 * from PacketIdGenerator.
 */
package com.lantazo.utils;

import com.lantazo.ring.App;
import com.lantazo.ring.AppLog;
import com.lantazo.ring.ui.PacketIdGenerator;

/**
 * The state of this device's session with the server.
 */
public class DeviceInfo {

    /** Whether the server has told that the stored session expired. */
    public static boolean isSessionInvalid(String tag) {
        // Unset means valid; the caller's tag only labels the log line.
        boolean invalid = PreferenceStore.getBoolean("issessionexpire", false);
        AppLog.debug(tag, "isSessionInvalid " + invalid);
        return invalid;
    }

    /** Whether the app keeps talking to the server while in the background (on unless turned off). */
    public static boolean isDontHaltCommunication() {
        // Defaults to true, so only a stored false halts background communication.
        return PreferenceStore.getBoolean("dont_halt_communication", true);
    }

    /** The base of the web pages the app links to (shares and the like); a setting sign-in stores. */
    public static String getWebUrl() {
        // The default is returned until a value is stored.
        return PreferenceStore.getString("webUrl", "https://www.lantazo.com/");
    }

    /** Whether the stored session has expired (the flag isSessionInvalid reads). */
    public static boolean isSessionExpired() {
        // Reads the same key and default as isSessionInvalid but writes no log line.
        return PreferenceStore.getBoolean("issessionexpire", false);
    }

    /** The signed-in session's id, empty when none. */
    public static String getSessionId() {
        return SessionUtils.getSessionId();
    }

    public static String getOsVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    public static String getDeviceModel() {
        return android.os.Build.MODEL;
    }

    /** This device's id, as the app sends it at sign-in. */
    public static String getDeviceId() {
        // Uses the application context from App, so no caller context is needed.
        return PacketIdGenerator.GET_DEVICEID(App.getContext());
    }
}

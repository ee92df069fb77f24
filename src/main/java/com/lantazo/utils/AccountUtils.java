package com.lantazo.utils;

/**
 * Facts about the account the app is signed in with.
 */
public class AccountUtils {

    /** Whether the app runs without a signed-in user (no session stored). */
    public static boolean isGuestUser() {
        return !PreferenceStore.getBoolean("pref_is_loggedin", false);
    }
}

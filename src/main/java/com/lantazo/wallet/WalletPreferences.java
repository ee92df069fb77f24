/*
 * Reads and writes strings in a private SharedPreferences file named wallet_prefs, fetched from
 * the app context on every call.
 */
package com.lantazo.wallet;

import android.content.Context;
import android.content.SharedPreferences;

import com.lantazo.ring.App;

/**
 * The wallet's own settings (such as the email last given for a PayPal payment), kept apart from
 * the app's other preferences.
 */
public class WalletPreferences {

    public static final String PREFS_NAME = "wallet_prefs";

    private static SharedPreferences prefs() {
        return App.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // getString that follows already sees the new value.
        prefs().edit().putString(key, value).apply();
    }
}

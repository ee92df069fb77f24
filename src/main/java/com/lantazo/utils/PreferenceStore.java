/*
 * A thin static wrapper over one private SharedPreferences file named PREFS_NAME, fetched through
 * the application context on every call. Getters return the caller's default when a key is absent.
 * Writers use apply, which updates the in-memory values at once and writes them to disk in the
 * background.
 */
package com.lantazo.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.lantazo.ring.App;

/**
 * The app's preferences, one store for every key the code reads and writes.
 */
public final class PreferenceStore {
    public static final String PREFS_NAME = "ring_prefs";

    private PreferenceStore() {
    }

    /**
     * The framework caches the instance per file name, so looking it up on each call still gives
     * every caller the same store.
     */
    private static SharedPreferences prefs() {
        return App.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A key stored with another type makes the framework throw ClassCastException, so each key
     * must be read with the type it was written with.
     */
    public static boolean getBoolean(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        return prefs().getInt(key, defaultValue);
    }

    public static String getString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long defaultValue) {
        return prefs().getLong(key, defaultValue);
    }

    public static float getFloat(String key, float defaultValue) {
        return prefs().getFloat(key, defaultValue);
    }

    /**
     * Returns true even when the stored value equals a getter's default, which is how an unset key
     * is told apart from a stored one.
     */
    public static boolean hasPref(String key) {
        return prefs().contains(key);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static void removePref(String key) {
        prefs().edit().remove(key).apply();
    }
}

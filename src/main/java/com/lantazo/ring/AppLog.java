package com.lantazo.ring;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/**
 * The app's log: every call goes to android.util.Log under the caller's tag; the toasts show a
 * message to the user.
 */
public final class AppLog {
    /** The least time between two requests for the newest home feed page (ms). */
    public static long refreshIntervalMillis = 60000L;

    private AppLog() {
    }

    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void error(String tag, Throwable throwable) {
        Log.e(tag, String.valueOf(throwable), throwable);
    }

    public static void printStackTrace(String tag, Throwable throwable) {
        Log.e(tag, String.valueOf(throwable), throwable);
    }

    public static void toastShort(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void toastLong(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /** When the module servers (market, live, jobs) were last told that the user is here. */
    public static long lastServerRegTime;
    /** How long a sent location stays fresh: 30 minutes. */
    public static long locationSyncInterval = 30 * 60 * 1000L;

    /** The package name of the running app, for its store page. */
    public static String getDynamicPackageName() {
        return App.getContext().getPackageName();
    }
}

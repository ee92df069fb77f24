/*
 * Static helpers that send messages to android.util.Log at debug, info or error level and show
 * short or long toasts. It also holds static fields that screens share with each other: timing
 * values, the time the module servers were last told about the user, and flags that hand picked
 * group members and group changes from one screen to the next.
 */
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
        // String.valueOf turns a null message into the text "null" before it is logged.
        Log.d(tag, String.valueOf(message));
    }

    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void error(String tag, Throwable throwable) {
        // The throwable's toString becomes the message, and passing the throwable as well logs its
        // stack trace.
        Log.e(tag, String.valueOf(throwable), throwable);
    }

    public static void printStackTrace(String tag, Throwable throwable) {
        Log.e(tag, String.valueOf(throwable), throwable);
    }

    public static void toastShort(Context context, String message) {
        // Toast.makeText needs a thread with a Looper, normally the main thread.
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
        // Needs App's onCreate to have run, since it reads the stored application context.
        return App.getContext().getPackageName();
    }

    /** Handed from the member picker to the group list: members were picked for targetGroupId. */
    public static boolean membersAdded;
    /** Admin flag of each picked member, in the picker's order. */
    public static java.util.ArrayList<Boolean> memberAdminFlags;
    /** The group the picked members join. */
    public static long targetGroupId;
    /** Asks the group list to fetch the groups again. */
    public static boolean reloadGroups;
    /** Whether the create-group screen edits an existing group. */
    public static boolean editGroupMode;
    /** Set when the groups changed elsewhere, so the group list refilters on resume. */
    public static boolean groupListChanged;
    /** Set when a group's members changed elsewhere. */
    public static boolean groupMembersChanged;
}

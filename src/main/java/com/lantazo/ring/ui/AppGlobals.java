package com.lantazo.ring.ui;

import com.lantazo.ring.AppLog;
import com.lantazo.ring.ui.group.GroupMap;

/**
 * Values held for the running session: the coin balance in thousands, whether the session has
 * expired and the user's groups.
 */
public class AppGlobals {
    public static int coinBalance = 0;
    public static boolean sessionExpired = false;
    public static GroupMap groupMap = new GroupMap();

    /** Drops the session's values, as when the app is torn down. */
    public static void clearAll(String tag) {
        AppLog.debug(tag, "AppGlobals clearAll");
        coinBalance = 0;
        sessionExpired = false;
        groupMap = new GroupMap();
    }
}

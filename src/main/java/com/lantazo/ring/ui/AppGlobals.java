/*
 * Static fields shared across screens. clearAll resets each one to its start value and replaces
 * the circle map with a new one, so anything still holding the old map keeps that old object.
 */
package com.lantazo.ring.ui;

import com.lantazo.ring.AppLog;
import com.lantazo.ring.ui.group.GroupMap;

/**
 * State the screens share while the app runs: the known circles, the sequence count of the
 * circle list replies, the coin balance in thousands and whether the session has expired.
 */
public class AppGlobals {
    public static GroupMap groupMap = new GroupMap();
    public static int receivedGroupSequence;
    public static int totalGroupSequence;
    public static int coinBalance = 0;
    public static boolean sessionExpired = false;

    /** A fresh packet id for a request. */
    public static String nextPacketId() {
        // Delegates to PacketIdGenerator, so these ids follow its time-and-counter form.
        return PacketIdGenerator.getRandromPacketId();
    }

    /** Drops the session's values, as when the app is torn down. */
    public static void clearAll(String tag) {
        AppLog.debug(tag, "AppGlobals clearAll");
        groupMap = new GroupMap();
        receivedGroupSequence = 0;
        totalGroupSequence = 0;
        coinBalance = 0;
        sessionExpired = false;
    }
}

package com.lantazo.ring.ui;

import com.lantazo.ring.ui.group.GroupMap;

/**
 * State the screens share while the app runs: the known circles and the sequence count of the
 * circle list replies.
 */
public class AppGlobals {
    public static GroupMap groupMap = new GroupMap();
    public static int receivedGroupSequence;
    public static int totalGroupSequence;

    /** A fresh packet id for a request. */
    public static String nextPacketId() {
        return PacketIdGenerator.getRandromPacketId();
    }
}

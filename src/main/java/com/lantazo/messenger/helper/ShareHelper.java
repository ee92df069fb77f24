package com.lantazo.messenger.helper;

import android.content.Context;

/**
 * Whether a share to another app is in progress; while it is, removing the app's task does not
 * tear the app down.
 */
public class ShareHelper {
    private static boolean sharing = false;

    public static synchronized boolean isSharing() {
        return sharing;
    }

    /** Ends a share in progress. */
    public static synchronized void cancel(Context context) {
        sharing = false;
    }
}

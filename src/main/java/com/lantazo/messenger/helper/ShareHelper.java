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

    /** The full url of an image path as the server gives it (a path is put after the image server). */
    public static String getImageUrl(String path) {
        if (path == null || path.isEmpty() || path.startsWith("http")) {
            return path;
        }
        return com.lantazo.utils.SessionUtils.getImageServerBaseUrl() + path;
    }
}

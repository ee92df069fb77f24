/*
 * Shared static state for ad videos: a fixed folder path and a flag, guarded by the class lock,
 * that AdPreloader checks and sets.
 */
package com.lantazo.adSdk.other;

import android.os.Environment;

/**
 * Where ad videos are kept, and whether a download of them is running.
 */
public class AdConstants {
    /**
     * Built once, when the class loads, under the device's external storage root.
     */
    public static final String AD_VIDEO_LOCATION = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Ring/AdVideos";

    private static boolean videoDownloading;

    public static synchronized boolean isVideoDownloading() {
        return videoDownloading;
    }

    /**
     * Package-private, so only code in this package can change the flag.
     */
    static synchronized void setVideoDownloading(boolean downloading) {
        videoDownloading = downloading;
    }
}

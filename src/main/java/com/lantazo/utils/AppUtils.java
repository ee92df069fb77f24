/*
 * Two stand-alone helpers: one reads this app's package info and one broadcasts a stop request
 * within the app.
 */
package com.lantazo.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

/**
 * App-wide chores: the installed version code, and stopping the audio playback service.
 */
public final class AppUtils {
    public static final String ACTION_STOP_AUDIO = "com.lantazo.ring.STOP_AUDIO_PLAYBACK";

    private AppUtils() {
    }

    /**
     * Any failure, not just a missing package, gives 0, so 0 reads as unknown.
     */
    public static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /** Tells the audio playback service to stop. */
    public static void stopAudioPlaybackService(Context context) {
        // setPackage limits delivery to receivers in this app's own package.
        context.sendBroadcast(new Intent(ACTION_STOP_AUDIO).setPackage(context.getPackageName()));
    }
}

package com.lantazo.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Small helpers that screens and requests share: which edition of the app this is, and the device
 * details sign-up sends.
 */
public class ActivityUtils {

    /** The full app. */
    public static final int APP_TYPE_RING_ID = 1;
    /** The live-streaming-only edition of the app. */
    public static final int APP_TYPE_RING_ID_LIVE = 2;
    /** The edition this build is. */
    public static int appType = APP_TYPE_RING_ID;

    public static boolean isAppTypeRingIdLive() {
        return appType == APP_TYPE_RING_ID_LIVE;
    }

    /**
     * The device's details as a JSON string: maker, model, Android version, API level and the
     * app's version name.
     */
    public static String getOthersJsonString(Context context) {
        JSONObject others = new JSONObject();
        try {
            others.put("mnf", Build.MANUFACTURER);
            others.put("mdl", Build.MODEL);
            others.put("osv", Build.VERSION.RELEASE);
            others.put("sdk", Build.VERSION.SDK_INT);
            others.put("apv", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (JSONException | PackageManager.NameNotFoundException e) {
            // the app's own package is always installed, and these puts have valid keys
        }
        return others.toString();
    }
}

package com.lantazo.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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

    /** Density-independent pixels in screen pixels. */
    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /** Whether the app may read and write external storage (always so below API 23). */
    public static boolean checkStoragePermission(Activity activity) {
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        return activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The file path of a picked content: a file uri's own path, else the data column the content
     * provider gives for it.
     */
    public static String getPath(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        }
        return uri.getPath();
    }

    /** Focuses the view and opens the soft keyboard for it. */
    public static void showKeyboardInWindow(Activity activity, View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /** Brings the activity's task, with the activity on top, to the front. */
    public static void moveToFront(Activity activity) {
        Intent intent = new Intent(activity, activity.getClass());
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(intent);
    }
}

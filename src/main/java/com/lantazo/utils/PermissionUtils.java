/*
 * Wraps ContextCompat.checkSelfPermission for the runtime permissions the app asks about. Every
 * public check goes through isGranted, and checkRequiredPermissions combines the storage and
 * coarse location checks. These methods only report the current grant state and never request a
 * permission.
 */
package com.lantazo.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Whether the app holds a runtime permission.
 */
public class PermissionUtils {

    /** Whether the app may read the phone's contacts. */
    public static boolean check_READ_CONTACTS_Permission(Context context) {
        return isGranted(context, Manifest.permission.READ_CONTACTS);
    }

    /** Whether the app may read the approximate (network) location. */
    public static boolean isCoarseGranted(Context context) {
        return isGranted(context, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Whether the app may read the precise (GPS) location. */
    public static boolean isFineGranted(Context context) {
        return isGranted(context, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** Whether the app may read incoming SMS (to take a sign-up code from it). */
    public static boolean hasReadSmsPermission(Context context) {
        return isGranted(context, Manifest.permission.READ_SMS);
    }

    /**
     * Compares against PERMISSION_GRANTED rather than testing for denial, so any other result
     * counts as not granted.
     */
    private static boolean isGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Whether the app may read files on the shared storage. */
    public static boolean hasStoragePermission(Context context) {
        return isGranted(context, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Whether the app holds the storage and location permissions that file transfer needs. */
    public static boolean checkRequiredPermissions(Context context) {
        // Both grants must hold, and && skips the location check once storage is missing.
        return hasStoragePermission(context) && isCoarseGranted(context);
    }

    public static boolean check_CAMERA_Permission(Context context) {
        return isGranted(context, android.Manifest.permission.CAMERA);
    }

    public static boolean check_PHONE_STATE_Permission(Context context) {
        return isGranted(context, android.Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * Performs the same check as hasStoragePermission.
     */
    public static boolean check_READ_EXTERNAL_STORAGE_Permission(Context context) {
        return isGranted(context, android.Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public static boolean check_RECORD_AUDIO_Permission(Context context) {
        return isGranted(context, android.Manifest.permission.RECORD_AUDIO);
    }
}

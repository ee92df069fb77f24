/*
 * Gives the shared storage root's path and formats byte counts with binary units and one decimal
 * place.
 */
package com.lantazo.filetransfer.utils;

import android.os.Environment;

import java.util.Locale;

/**
 * The shared storage's path and sizes written for people.
 */
public class StorageUtils {

    public static String getStoragePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /** 512 gives "512 B", 2048 "2.0 KB", 3145728 "3.0 MB". */
    public static String formatSize(long bytes) {
        if (bytes < 1024) return bytes + " B";
        double value = bytes / 1024.0;
        String[] units = {"KB", "MB", "GB", "TB"};
        int unit = 0;
        // Divides by 1024 until the value is below 1024 or TB is reached, so sizes past 1024 TB
        // stay in TB. For example, 1536 bytes becomes 1.5 KB. Locale.US keeps the decimal point a
        // dot in every locale.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f %s", value, units[unit]);
    }
}

/*
 * Does its start-up work once per process. A static flag is checked and set under the class lock,
 * which turns every later init call into a no-op.
 */
package com.lantazo.data;

import android.content.Context;

import com.lantazo.ring.AppLog;

/**
 * Makes the app's stored data ready when the app's service starts; once per process.
 */
public class DataInitializer {
    private static boolean initialized = false;

    public static synchronized void init(Context context) {
        if (!initialized) {
            initialized = true;
            AppLog.debug("DataInitializer", "init");
        }
    }
}

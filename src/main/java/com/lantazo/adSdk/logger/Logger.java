/*
 * Logs at debug level; a null message is logged as the text "null".
 */
package com.lantazo.adSdk.logger;

import android.util.Log;

/**
 * The ad SDK's debug log.
 */
public class Logger {
    public static void log(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}

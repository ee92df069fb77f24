/*
 * Tracks whether the keep-alive runs in a single static flag: stop clears it and isRunning reads
 * it, and both hold the class lock.
 */
package com.lantazo.utils;

import android.content.Context;

/**
 * The periodic keep-alive that holds the server connection open while the app runs.
 */
public class KeepAlive {
    private static boolean running = false;

    public static synchronized void stop(Context context) {
        running = false;
    }

    public static synchronized boolean isRunning() {
        return running;
    }
}

/*
 * Holds one process-wide flag, read and written statically, kept apart from the engaged flag in
 * CallProperty.
 */
package com.lantazo.voicecall.utils;

/**
 * The state of the app's voice call: whether a call is going on now.
 */
public class CallUtils {
    private static boolean inCall;

    public static boolean isInCall() {
        return inCall;
    }

    public static void setInCall(boolean inCall) {
        CallUtils.inCall = inCall;
    }
}

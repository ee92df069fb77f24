package com.lantazo.voicecall;

import java.util.ArrayList;
import java.util.List;

/**
 * The voice calls of the signed-in user: set up once a user is known, stopped when the app is
 * torn down.
 */
public class VoiceCallManager {
    private static final List<String> activeCalls = new ArrayList<>();
    private static boolean initialized = false;

    public static synchronized void init() {
        initialized = true;
    }

    public static synchronized void stop() {
        initialized = false;
    }

    /** The ids of the calls in progress. */
    public static List<String> getActiveCalls() {
        return activeCalls;
    }

    public static synchronized boolean isInitialized() {
        return initialized;
    }

    /** Ends the call in progress. */
    public static synchronized void endCall() {
        activeCalls.clear();
    }
}

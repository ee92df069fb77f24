/*
 * A static set of session keys that stopAll empties under the class lock.
 */
package com.lantazo.messenger.helper;

/**
 * The open chat sessions with friends and groups.
 */
public class ChatSessionManager {
    private static final java.util.Set<String> sessions = new java.util.HashSet<>();

    /** Closes every open chat session. */
    public static synchronized void stopAll() {
        sessions.clear();
    }
}

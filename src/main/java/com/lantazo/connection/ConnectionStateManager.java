/*
 * Keeps one process-wide flag saying the network is unavailable, behind a lazily created
 * singleton. Setting, reading and close all lock the instance, so threads see each other's writes.
 * The static unregister is a separate helper that logs and then detaches a listener from
 * MessageDispatcher.
 */
package com.lantazo.connection;

import com.lantazo.dispatch.MessageDispatcher;
import com.lantazo.dispatch.ResponseListener;
import com.lantazo.ring.AppLog;

/**
 * Whether the device's network is up, as the connectivity broadcasts report it.
 */
public class ConnectionStateManager {
    private static ConnectionStateManager instance;

    /**
     * Starts false, so the network counts as available until something reports otherwise.
     */
    private boolean networkUnavailable = false;

    /**
     * The class lock makes creation happen once, even when threads race on the first call.
     */
    public static synchronized ConnectionStateManager getInstance() {
        if (instance == null) {
            instance = new ConnectionStateManager();
        }
        return instance;
    }

    public synchronized void setNetworkUnavailable(boolean networkUnavailable) {
        this.networkUnavailable = networkUnavailable;
    }

    public synchronized boolean isNetworkUnavailable() {
        return networkUnavailable;
    }

    /** Forgets the state; the next broadcast sets it again. */
    public synchronized void close() {
        networkUnavailable = false;
    }

    /** Takes the listener off the actions it registered for. */
    public static void unregister(String tag, int[] actions, ResponseListener listener) {
        AppLog.debug(tag, "unregister listener");
        MessageDispatcher.getInstance().removeListener(actions, listener);
    }
}

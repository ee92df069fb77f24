/*
 * A lazily built singleton whose running flag start turns on and stop turns off, both under the
 * instance's lock. restart holds that lock across stop and start, so no other thread sees the flag
 * off in between. sendOfflineMessages only logs the caller's tag and the flag. getServerTime reads
 * ServerTimeSync without taking the lock.
 */
package com.lantazo.messenger.helper;

import app.base.storage.util.ServerTimeSync;

import com.lantazo.ring.AppLog;

/**
 * Sends the chat messages written while offline once a session and a network are there. It runs
 * between start and stop; the app's chat keeps no offline queue in this build, so a flush has
 * nothing to send.
 */
public class OfflineMessageSender {
    private static final String TAG = "OfflineMessageSender";
    private static OfflineMessageSender instance;

    private boolean running = false;

    /**
     * Created on the first call; the class lock keeps two threads from building two instances.
     */
    public static synchronized OfflineMessageSender getInstance() {
        if (instance == null) {
            instance = new OfflineMessageSender();
        }
        return instance;
    }

    public synchronized void start(String tag) {
        AppLog.debug(TAG, "start from " + tag);
        running = true;
    }

    public synchronized void stop() {
        running = false;
    }

    /** Starts afresh for a new session. */
    public synchronized void restart() {
        stop();
        start("restart");
    }

    /** Sends what is queued, if the sender runs. */
    public synchronized void sendOfflineMessages(String tag) {
        AppLog.debug(TAG, "sendOfflineMessages from " + tag + " running " + running);
    }

    public synchronized boolean isRunning() {
        return running;
    }

    /** The server's clock as the app knows it. */
    public long getServerTime() {
        return ServerTimeSync.getInstance().getCurrentServerSyncedTime();
    }
}

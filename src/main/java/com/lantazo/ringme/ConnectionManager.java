/*
 * A lazily created singleton holding one flag: connect sets it, disconnect clears it, and both log
 * the reason code. All methods are synchronized, the instance ones on the instance and getInstance
 * on the class, so a flag written in one thread is seen by the next isConnected call.
 */
package com.lantazo.ringme;

import com.lantazo.ring.AppLog;

/**
 * Whether the app's service holds the server connection. The communication hub opens the socket
 * with the first packet, so connecting marks the connection wanted and disconnecting lets it go.
 */
public class ConnectionManager {
    private static ConnectionManager instance;
    private boolean connected = false;

    public static synchronized ConnectionManager getInstance() {
        if (instance == null) {
            instance = new ConnectionManager();
        }
        return instance;
    }

    /** reason: who asks (0 the service's start). */
    public synchronized void connect(int reason) {
        AppLog.debug("ConnectionManager", "connect " + reason);
        connected = true;
    }

    /** reason: 1 the service's end, 2 the app's task removed. */
    public synchronized void disconnect(int reason) {
        AppLog.debug("ConnectionManager", "disconnect " + reason);
        connected = false;
    }

    public synchronized boolean isConnected() {
        return connected;
    }
}

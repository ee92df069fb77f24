/*
 * A single callback through which answers about the live session reach their listener as a
 * ServerResponse.
 */
package com.lantazo.live.session;

import com.lantazo.network.ServerResponse;

/**
 * Receives the server's answers about the live session (start and end of the live).
 */
public interface LiveDataCallback {

    void onLiveDataChanged(ServerResponse response);
}

/*
 * The callback type for MessageDispatcher. onResponse must be implemented, while
 * onLocalDataReceived has an empty default, so implementers override it only when they need it.
 */
package com.lantazo.dispatch;

import com.lantazo.network.ServerResponse;

/**
 * Hears the backend's replies for the action codes it registered with MessageDispatcher.
 */
public interface ResponseListener {
    void onResponse(ServerResponse response);

    /** A local event posted under one of the listener's action codes; most listeners ignore it. */
    default void onLocalDataReceived(int action, Object data) {
    }
}

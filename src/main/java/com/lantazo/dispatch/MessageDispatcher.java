/*
 * Routes ServerResponse objects to listeners by action code, using a map from code to listener
 * list. addListener and removeListener change the map under the instance lock. dispatch copies the
 * matching list under that lock and calls the listeners outside it. stop, clear and release change
 * whether replies are handed on and to whom, while send passes outgoing packets straight to the
 * communication provider.
 */
package com.lantazo.dispatch;

import com.lantazo.network.ServerResponse;
import com.lantazo.ring.AppLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The second dispatch path: hands each reply, as a ServerResponse, to the listeners registered for
 * its action code.
 */
public class MessageDispatcher {
    private static final MessageDispatcher instance = new MessageDispatcher();

    /**
     * One list per action code. A list is created on the first add and left in place, possibly
     * empty, after removals.
     */
    private final Map<Integer, List<ResponseListener>> listeners = new HashMap<>();
    /** While stopped, replies are dropped instead of handed on. */
    private boolean stopped = false;

    public static MessageDispatcher getInstance() {
        return instance;
    }

    public synchronized void addListener(int[] actions, ResponseListener listener) {
        for (int action : actions) {
            List<ResponseListener> list = listeners.get(action);
            if (list == null) {
                list = new ArrayList<>();
                listeners.put(action, list);
            }
            // Adding the same listener twice for an action keeps one entry, so it is called once
            // per reply.
            if (!list.contains(listener)) {
                list.add(listener);
            }
        }
    }

    public synchronized void removeListener(int[] actions, ResponseListener listener) {
        for (int action : actions) {
            List<ResponseListener> list = listeners.get(action);
            if (list != null) {
                // Removing a listener that was never added, or for an unknown action, changes
                // nothing.
                list.remove(listener);
            }
        }
    }

    private synchronized List<ResponseListener> listenersOf(int action) {
        List<ResponseListener> list = listeners.get(action);
        // Returns a copy, so dispatch can iterate without the lock while listeners add or remove
        // themselves inside onResponse. An unknown action gives an empty list.
        return list == null ? new ArrayList<ResponseListener>() : new ArrayList<>(list);
    }

    /** Writes a line about the dispatch path to the log. */
    public static void trace(String message) {
        AppLog.debug("MessageDispatcher", message);
    }

    /** Stops handing replies on, as when the app is torn down. */
    public synchronized void stop() {
        stopped = true;
    }

    /** Forgets every listener. */
    public synchronized void clear() {
        listeners.clear();
    }

    /** Lets the dispatcher go with the service that held it: a later start finds it fresh. */
    public static void release(String tag) {
        trace("release from " + tag);
        // Locks the same monitor the synchronized methods use, so a release cannot interleave with
        // an add, a remove or dispatch's stopped check.
        synchronized (instance) {
            instance.listeners.clear();
            instance.stopped = false;
        }
    }

    public void dispatch(ServerResponse response) {
        // Only the stopped check is locked. A stop that lands just after it still lets this one
        // reply through.
        synchronized (this) {
            if (stopped) {
                return;
            }
        }
        // Listeners are called on the dispatching thread, in the order they were added.
        for (ResponseListener listener : listenersOf(response.getAction())) {
            listener.onResponse(response);
        }
    }

    /** Sends a request to the server through the communication provider. */
    public void send(app.core.packet.OutgoingPacket packet) {
        app.core.communication.CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(packet);
    }
}

package com.lantazo.dispatch;

import com.lantazo.network.ServerResponse;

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

    private final Map<Integer, List<ResponseListener>> listeners = new HashMap<>();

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
            if (!list.contains(listener)) {
                list.add(listener);
            }
        }
    }

    public synchronized void removeListener(int[] actions, ResponseListener listener) {
        for (int action : actions) {
            List<ResponseListener> list = listeners.get(action);
            if (list != null) {
                list.remove(listener);
            }
        }
    }

    private synchronized List<ResponseListener> listenersOf(int action) {
        List<ResponseListener> list = listeners.get(action);
        return list == null ? new ArrayList<ResponseListener>() : new ArrayList<>(list);
    }

    public void dispatch(ServerResponse response) {
        for (ResponseListener listener : listenersOf(response.getAction())) {
            listener.onResponse(response);
        }
    }
}

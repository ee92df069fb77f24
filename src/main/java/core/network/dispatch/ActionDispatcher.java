/*
 * A single shared dispatcher keeps, for each action code, the listeners registered for it; replies
 * and local data for a code go to a copy of that list, in registration order. Registration and
 * lookup lock the dispatcher, but listeners are called outside the lock on the caller's thread, so
 * a listener may add or remove listeners while being notified.
 */
package core.network.dispatch;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import core.net.model.ActionMessage;

/**
 * Hands each reply to the listeners registered for its action code.
 */
public class ActionDispatcher {
    /**
     * Created when the class loads, so getInstance needs no locking and always returns the same
     * object.
     */
    private static final ActionDispatcher instance = new ActionDispatcher();

    private final Map<Integer, List<ActionReceiveListener>> listeners = new HashMap<>();

    public static ActionDispatcher getInstance() {
        return instance;
    }

    public synchronized void addActionReceiveListener(int[] actions, ActionReceiveListener listener) {
        for (int action : actions) {
            List<ActionReceiveListener> list = listeners.get(action);
            if (list == null) {
                list = new ArrayList<>();
                listeners.put(action, list);
            }
            // Registering the same listener twice for a code is ignored, so it is notified once
            // per message.
            if (!list.contains(listener)) {
                list.add(listener);
            }
        }
    }

    public synchronized void removeActionReceiveListener(int[] actions, ActionReceiveListener listener) {
        for (int action : actions) {
            List<ActionReceiveListener> list = listeners.get(action);
            if (list != null) {
                // Unknown codes and listeners that were never registered are ignored; an emptied
                // list stays in the map.
                list.remove(listener);
            }
        }
    }

    private synchronized List<ActionReceiveListener> listenersOf(int action) {
        List<ActionReceiveListener> list = listeners.get(action);
        // Copying under the lock lets delivery iterate without it, and a listener that unregisters
        // during a callback does not disturb the loop.
        return list == null ? new ArrayList<ActionReceiveListener>() : new ArrayList<>(list);
    }

    /**
     * Hands local data (no server reply) to the listeners registered for this action code, on the
     * calling thread.
     */
    public void notifyDataReceiveListener(int action, Object data) {
        for (ActionReceiveListener listener : listenersOf(action)) {
            listener.onLocalDataReceived(action, data);
        }
    }

    public void dispatch(ActionMessage message) {
        // A code with no listeners gets an empty copy, so the message is dropped without error.
        for (ActionReceiveListener listener : listenersOf(message.getAction())) {
            listener.onReceivedMessage(message);
        }
    }

    /** Whether the device has no network now, so that replies cannot come. */
    public boolean isNoInternetAvailable() {
        return !com.lantazo.utils.NetworkUtils.isConnectedToInternet(com.lantazo.ring.App.getContext());
    }
}

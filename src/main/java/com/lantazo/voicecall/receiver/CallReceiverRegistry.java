/*
 * One shared instance keeps the listeners in a copy-on-write list. Listeners can be added or
 * removed while events are being handed out, because the handing out goes over a snapshot.
 */
package com.lantazo.voicecall.receiver;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The screens that hear call events; the voice-call engine's events go to each of them.
 */
public class CallReceiverRegistry {
    private static final CallReceiverRegistry instance = new CallReceiverRegistry();
    private final CopyOnWriteArrayList<CallEventListener> listeners = new CopyOnWriteArrayList<>();

    public static CallReceiverRegistry getInstance() {
        return instance;
    }

    public void addListener(CallEventListener listener) {
        // A listener already present, as judged by equals, is not added again, so it hears each
        // event only once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(CallEventListener listener) {
        listeners.remove(listener);
    }

    public boolean hasListener(CallEventListener listener) {
        return listeners.contains(listener);
    }
}

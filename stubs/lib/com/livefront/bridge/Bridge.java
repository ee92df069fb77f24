// Stands in for livefront's Bridge (com.livefront:bridge), which keeps an object's saved state
// outside the Bundle so that large states survive process-size limits.
package com.livefront.bridge;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Keeps each target's saved Bundle in memory under a UUID written into the outgoing Bundle;
 * restoring reads it back by that key, clearing drops it.
 */
public final class Bridge {
    private static final String KEY_UUID = "com.livefront.bridge.uuid";
    private static final Map<Object, String> uuids = new HashMap<>();
    /**
     * States live only in this in-memory map, so none survives process death, unlike the Bridge
     * library, which also writes them to disk.
     */
    private static final Map<String, Bundle> states = new HashMap<>();

    private Bridge() {
    }

    public static synchronized void saveInstanceState(Object target, Bundle state) {
        String uuid = uuids.get(target);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            uuids.put(target, uuid);
        }
        state.putString(KEY_UUID, uuid);
        states.put(uuid, new Bundle(state));
    }

    public static synchronized void restoreInstanceState(Object target, Bundle state) {
        if (state == null) {
            return;
        }
        String uuid = state.getString(KEY_UUID);
        if (uuid == null) {
            return;
        }
        uuids.put(target, uuid);
        Bundle saved = states.get(uuid);
        if (saved != null) {
            state.putAll(saved);
        }
    }

    public static synchronized void clear(Object target) {
        String uuid = uuids.remove(target);
        if (uuid != null) {
            states.remove(uuid);
        }
    }
}

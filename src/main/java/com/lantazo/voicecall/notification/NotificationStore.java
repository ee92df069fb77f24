/*
 * A single instance keeps an Integer per caller id in a map. Its methods lock the instance, and
 * clearing drops every caller's entry at once.
 */
package com.lantazo.voicecall.notification;

import java.util.HashMap;
import java.util.Map;

/**
 * The missed-call notifications shown, by caller; opening the chat log clears them.
 */
public class NotificationStore {
    private static final NotificationStore instance = new NotificationStore();
    private final Map<Long, Integer> notificationMap = new HashMap<>();

    public static NotificationStore getInstance() {
        return instance;
    }

    public synchronized void clearNotificationMapData() {
        notificationMap.clear();
    }
}

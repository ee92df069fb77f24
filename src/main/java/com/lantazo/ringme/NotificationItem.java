package com.lantazo.ringme;

/**
 * One notification the server sent, known by its UUID.
 */
public class NotificationItem {
    private String uuIdString;

    public String getUuIdString() {
        return uuIdString;
    }
}

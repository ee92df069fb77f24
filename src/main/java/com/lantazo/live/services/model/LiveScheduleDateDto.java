/*
 * Carries the time of a scheduled live as UTC milliseconds, readable only through its getter.
 */
package com.lantazo.live.services.model;

/**
 * The time a live stream is scheduled for, in UTC milliseconds.
 */
public class LiveScheduleDateDto {
    private long utcTime;

    public long getUtcTime() {
        return utcTime;
    }
}

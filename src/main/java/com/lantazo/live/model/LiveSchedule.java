/*
 * A serializable pair of longs, set and read through plain accessors with no checks.
 */
package com.lantazo.live.model;

import java.io.Serializable;

/**
 * One scheduled live: its id and the time (UTC millis) the live is planned for.
 */
public class LiveSchedule implements Serializable {

    private long scheduleId;
    /**
     * Epoch milliseconds in UTC, so convert to local time only when it is shown.
     */
    private long utcTime;

    public long getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(long scheduleId) {
        this.scheduleId = scheduleId;
    }

    public long getUtcTime() {
        return utcTime;
    }

    public void setUtcTime(long utcTime) {
        this.utcTime = utcTime;
    }
}

/*
 * Merges one schedule reply into the activity's id map and list, so both hold the same item, then
 * redraws.
 */
package com.lantazo.live;

import com.lantazo.live.model.LiveSchedule;
import com.lantazo.utils.ResponseKeys;

import org.json.JSONObject;

/**
 * Puts a schedule's data (2057) into the list: the listed item of that id gets its time, an
 * unlisted schedule is added.
 */
class ScheduleDataTask implements Runnable {
    private final LiveScheduleListActivity activity;
    private final JSONObject json;

    ScheduleDataTask(LiveScheduleListActivity activity, JSONObject json) {
        this.activity = activity;
        this.json = json;
    }

    @Override
    public void run() {
        // Without the schedule id key, the tm value serves as the id: {tm: 500} gives id 500. With
        // neither key, the id is 0.
        long scheduleId = json.optLong(ResponseKeys.SCHEDULE_ID, json.optLong("tm"));
        LiveSchedule item = activity.scheduleItemsById.get(scheduleId);
        if (item == null) {
            item = new LiveSchedule();
            item.setScheduleId(scheduleId);
            activity.scheduleItemsById.put(scheduleId, item);
            activity.scheduleItems.add(item);
        }
        // The time falls back to the id, so {tm: 500} gives time 500 as well.
        item.setUtcTime(json.optLong("tm", scheduleId));
        activity.updateAdapter();
    }
}

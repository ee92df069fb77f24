/*
 * Removes a schedule by id from both the id map and the list, then redraws.
 */
package com.lantazo.live;

import com.lantazo.live.model.LiveSchedule;

/**
 * Takes a cancelled schedule out of the list.
 */
class ScheduleCancelTask implements Runnable {
    private final LiveScheduleListActivity activity;
    private final long scheduleId;

    ScheduleCancelTask(LiveScheduleListActivity activity, long scheduleId) {
        this.activity = activity;
        this.scheduleId = scheduleId;
    }

    @Override
    public void run() {
        // The map returns the item to take from the list. An unknown id leaves both untouched, yet
        // the adapter is still updated.
        LiveSchedule item = activity.scheduleItemsById.remove(scheduleId);
        if (item != null) {
            activity.scheduleItems.remove(item);
        }
        activity.updateAdapter();
    }
}

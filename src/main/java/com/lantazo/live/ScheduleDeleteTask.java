/*
 * Drops the schedule from the id map and the list, then redraws, the same steps as
 * ScheduleCancelTask.
 */
package com.lantazo.live;

import com.lantazo.live.model.LiveSchedule;

/**
 * Takes a deleted schedule out of the list.
 */
class ScheduleDeleteTask implements Runnable {
    private final LiveScheduleListActivity activity;
    private final long scheduleId;
    private final long requestId;

    ScheduleDeleteTask(LiveScheduleListActivity activity, long scheduleId, long requestId) {
        this.activity = activity;
        this.scheduleId = scheduleId;
        this.requestId = requestId;
    }

    @Override
    public void run() {
        // An id not in the map returns null, so the list is left alone; updateAdapter still runs.
        LiveSchedule item = activity.scheduleItemsById.remove(scheduleId);
        if (item != null) {
            activity.scheduleItems.remove(item);
        }
        activity.updateAdapter();
    }
}

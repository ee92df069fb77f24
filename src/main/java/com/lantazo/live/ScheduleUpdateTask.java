/*
 * Fills in a time for every listed schedule that still has 0, then closes the loading dialog and
 * redraws.
 */
package com.lantazo.live;

import com.lantazo.live.model.LiveSchedule;

/**
 * Shows the list after a page of schedule ids; an id's time is the id itself until its data comes.
 */
class ScheduleUpdateTask implements Runnable {
    private final LiveScheduleListActivity activity;

    ScheduleUpdateTask(LiveScheduleListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        for (LiveSchedule item : activity.scheduleItems) {
            // An item with time 0 takes its id as its time, e.g. id 900 shows 900 until
            // ScheduleDataTask sets one. Items that already have a time keep it.
            if (item.getUtcTime() == 0) {
                item.setUtcTime(item.getScheduleId());
            }
        }
        activity.hideLoadingDialog();
        activity.updateAdapter();
    }
}

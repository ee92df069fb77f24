/*
 * Acts only while the activity's loading flag is true. It then hides the loading dialog and
 * redraws whatever the list holds.
 */
package com.lantazo.live;

/**
 * Ends the first load when no reply came within the wait: the dialog closes and the list (maybe
 * empty) shows.
 */
class ScheduleRefreshTask implements Runnable {
    private final LiveScheduleListActivity activity;

    ScheduleRefreshTask(LiveScheduleListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.loading) {
            activity.hideLoadingDialog();
            activity.updateAdapter();
        }
    }
}

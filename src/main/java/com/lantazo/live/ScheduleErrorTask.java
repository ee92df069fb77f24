/*
 * Closes the list screen's loading dialog, then shows a short failure toast. The list itself is
 * not changed.
 */
package com.lantazo.live;

import android.widget.Toast;

import com.lantazo.ring.R;

/**
 * Tells the user that a schedule could not be changed.
 */
class ScheduleErrorTask implements Runnable {
    private final LiveScheduleListActivity activity;

    ScheduleErrorTask(LiveScheduleListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.hideLoadingDialog();
        Toast.makeText(activity, R.string.schedule_failed, Toast.LENGTH_SHORT).show();
    }
}

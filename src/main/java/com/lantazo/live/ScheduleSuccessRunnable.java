/*
 * Shows the toast before calling finish, so the message appears as the create screen closes.
 */
package com.lantazo.live;

import android.widget.Toast;

import com.lantazo.ring.R;

/**
 * The schedule was added: says so and closes the screen.
 */
class ScheduleSuccessRunnable implements Runnable {
    private final CreateLiveScheduleActivity activity;

    ScheduleSuccessRunnable(CreateLiveScheduleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Toast.makeText(activity, R.string.schedule_added, Toast.LENGTH_SHORT).show();
        activity.finish();
    }
}

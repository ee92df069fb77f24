/*
 * Shows only a short toast. Unlike ScheduleSuccessRunnable, it does not call finish, so what the
 * user entered stays on the screen.
 */
package com.lantazo.live;

import android.widget.Toast;

import com.lantazo.ring.R;

/**
 * The schedule could not be added: says so; the screen stays for another try.
 */
class ScheduleFailureRunnable implements Runnable {
    private final CreateLiveScheduleActivity activity;

    ScheduleFailureRunnable(CreateLiveScheduleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Toast.makeText(activity, R.string.schedule_failed, Toast.LENGTH_SHORT).show();
    }
}

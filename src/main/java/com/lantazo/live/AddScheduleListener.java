package com.lantazo.live;

import android.view.View;

import com.lantazo.live.e.LiveSchedule;
import com.lantazo.account.session.SessionManager;
import com.lantazo.live.request.LiveMessageBuilder;

/**
 * The add-schedule dialog's confirm button: sends the schedule's time to the server (2057); the
 * reply closes the screen or tells the failure.
 */
class AddScheduleListener implements View.OnClickListener {
    private final CreateLiveScheduleActivity activity;
    private final LiveSchedule schedule;

    AddScheduleListener(CreateLiveScheduleActivity activity, LiveSchedule schedule) {
        this.activity = activity;
        this.schedule = schedule;
    }

    @Override
    public void onClick(View v) {
        LiveMessageBuilder.addSchedule(schedule.getUtcTime(), SessionManager.getInstance(activity).getUserId());
    }
}

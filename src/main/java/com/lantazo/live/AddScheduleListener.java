/*
 * Holds the requesting screen and the chosen schedule so the dialog's button callbacks can act on
 * them.
 */
package com.lantazo.live;

import android.view.View;

import com.lantazo.live.model.LiveSchedule;
import com.lantazo.account.session.SessionManager;
import com.lantazo.live.request.LiveMessageBuilder;
import com.lantazo.utils.DialogUtils;

/**
 * The add-schedule dialog's buttons: cancel (left) only closes it; confirm (right) sends the schedule's time to the server (2057); the
 * reply closes the screen or tells the failure.
 */
class AddScheduleListener implements DialogUtils.ActionButtonListener {
    private final CreateLiveScheduleActivity activity;
    private final LiveSchedule schedule;

    AddScheduleListener(CreateLiveScheduleActivity activity, LiveSchedule schedule) {
        this.activity = activity;
        this.schedule = schedule;
    }

    @Override
    public void onLeftButtonClick(View view) {
    }

    @Override
    public void onRightButtonClick(View view) {
        // Sends the schedule's UTC time together with the signed-in user's id, which is taken from
        // the session of the screen passed in; any reply comes back through the server, not
        // through this listener.
        LiveMessageBuilder.addSchedule(schedule.getUtcTime(), SessionManager.getInstance(activity).getUserId());
    }
}

/*
 * Starts HomeActivity from the congratulation screen and then finishes that screen, so pressing
 * back from home does not return to the congratulation.
 */
package com.lantazo.ring;

import android.content.Intent;
import android.view.View;

import com.lantazo.ringme.HomeActivity;

/**
 * The congratulation screen's done button: opens the home screen and closes the congratulation.
 */
public class CongratsDoneClickListener implements View.OnClickListener {
    private final NewUserCongratulateActivity activity;

    public CongratsDoneClickListener(NewUserCongratulateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, HomeActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}

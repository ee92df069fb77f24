package com.lantazo.ring;

import android.content.Intent;
import android.view.View;

/**
 * The congratulation screen's done button: opens the home screen and closes the congratulation.
 */
public class CongratsDoneClickListener implements View.OnClickListener {
    /** The home screen; named by class name because it is not in the build yet (issue 10). */
    static final String HOME_ACTIVITY = "com.lantazo.ringme.HomeActivity";

    private final NewUserCongratulateActivity activity;

    public CongratsDoneClickListener(NewUserCongratulateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClassName(activity, HOME_ACTIVITY);
        activity.startActivity(intent);
        activity.finish();
    }
}

/*
 * On confirming the number, starts a SendCodeTask for the sign-up screen on the shared thread pool
 * executor. The code request therefore runs in parallel with other AsyncTasks, not on the serial
 * executor that execute would use.
 */
package com.lantazo.ring;

import android.os.AsyncTask;
import android.view.View;

/**
 * The user confirmed the number: the code is asked for.
 */
public class ConfirmPhoneClickListener implements View.OnClickListener {
    private final SignUpActivity activity;

    public ConfirmPhoneClickListener(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new SendCodeTask(activity, 1).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}

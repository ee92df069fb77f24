/*
 * Defers a sign-up request through an AsyncTask whose background step is empty, so all the work
 * happens in onPostExecute on the main thread.
 */
package com.lantazo.ring;

import android.os.AsyncTask;

/**
 * Sends the form's request once the task runs: mode 1 asks for a code for the number, mode 2
 * sends the entered code. The sending itself happens on the main thread, which the progress
 * dialog and the timeout need.
 */
public class SendCodeTask extends AsyncTask<Void, Void, Void> {
    private final SignUpActivity activity;
    private final int mode;

    public SendCodeTask(SignUpActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // Any mode other than 1 sends the sign-up request, and signUpData is read at execution
        // time, not when the task was built.
        if (mode == 1) {
            activity.sendVerificationRequest(activity.signUpData.dialingCode, activity.signUpData.mobileNumber);
        } else {
            activity.sendSignUpRequest(activity.signUpData.dialingCode, activity.signUpData.mobileNumber,
                    activity.signUpData.verificationCode);
        }
    }
}

/*
 * Moves the user from number entry to confirmation: the accepted number is written into the
 * activity's shared signUpData, which then travels in the intent.
 */
package com.lantazo.ring;

import android.content.Intent;

/**
 * The server accepted the code for the number: the confirmation screen opens with the sign-up
 * data and this screen closes (as SignUpConfirmActivity.launch does).
 */
public class ShowPasscodeRunnable implements Runnable {
    private final SignUpActivity activity;
    private final String dialingCode;
    private final String mobileNumber;

    public ShowPasscodeRunnable(SignUpActivity activity, String dialingCode, String mobileNumber) {
        this.activity = activity;
        this.dialingCode = dialingCode;
        this.mobileNumber = mobileNumber;
    }

    @Override
    public void run() {
        // These are written before putExtra so the confirmation screen receives this number and
        // not an older one.
        activity.signUpData.dialingCode = dialingCode;
        activity.signUpData.mobileNumber = mobileNumber;
        Intent intent = new Intent(activity, SignUpConfirmActivity.class);
        intent.putExtra("signUpData", activity.signUpData);
        activity.startActivity(intent);
        // Finishing removes this screen from the back stack, so Back from the confirmation screen
        // does not return here.
        activity.finish();
    }
}

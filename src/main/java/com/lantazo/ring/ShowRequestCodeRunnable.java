/*
 * Updates SignUpActivity after a code was sent: the wait map, the resend countdown and an optional
 * toast.
 */
package com.lantazo.ring;

import android.text.TextUtils;
import android.widget.Toast;

/**
 * The server sent a code to the number: the number now waits for it, the countdown to a resend
 * starts and the code page shows; the server's message, if any, is shown briefly.
 */
public class ShowRequestCodeRunnable implements Runnable {
    private final SignUpActivity activity;
    private final String message;

    public ShowRequestCodeRunnable(SignUpActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        // Uses lastPhoneNumber as it stands when this runs, not a number fixed when the runnable
        // was built.
        activity.updateWaitMap(activity.lastPhoneNumber, true);
        activity.startResendCountdown();
        // isEmpty covers both null and "", so neither one produces a blank toast.
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
        }
    }
}

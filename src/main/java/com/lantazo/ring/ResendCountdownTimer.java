/*
 * Drives the resend delay shown on SignUpActivity: each tick writes the whole seconds left into
 * its timer text, and the finish writes back to its shared fields and buttons.
 */
package com.lantazo.ring;

import android.os.CountDownTimer;
import android.view.View;

/**
 * Counts down the seconds until another code may be asked for; at the end the send button is
 * usable again and resend and call-me follow the number's waiting state.
 */
public class ResendCountdownTimer extends CountDownTimer {
    private final SignUpActivity activity;

    public ResendCountdownTimer(SignUpActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the remainder, so 59800 ms left shows as 59.
        activity.resendTimerText.setText(String.valueOf(millisUntilFinished / 1000));
    }

    @Override
    public void onFinish() {
        activity.resendTimerText.setVisibility(View.INVISIBLE);
        // This is set before updateButtonsState so that call already sees resending as allowed.
        activity.canResend = true;
        activity.sendCodeButton.setEnabled(true);
        activity.updateButtonsState();
    }
}

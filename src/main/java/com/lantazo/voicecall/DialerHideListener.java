/*
 * Acts only when the keypad's hide animation ends. The call button, shrunk to zero by
 * LayoutReadyRunnable, then scales back to full size after a 30 ms delay; start and repeat need
 * nothing.
 */
package com.lantazo.voicecall;

import android.view.animation.Animation;

/**
 * When the keypad has slid away, the round call button that reopens it grows back.
 */
class DialerHideListener implements Animation.AnimationListener {
    private final DialpadActivity activity;

    DialerHideListener(DialpadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.callFab.animate().setStartDelay(30).scaleX(1.0f).scaleY(1.0f).start();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

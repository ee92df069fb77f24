/*
 * Set on the keypad's slide-in animation, and only its end does anything: the results list jumps
 * to its first row without animating, while start and repeat are left empty.
 */
package com.lantazo.voicecall;

import android.view.animation.Animation;

/**
 * When the keypad has slid in, the results scroll back to the top.
 */
class DialerShowListener implements Animation.AnimationListener {
    private final DialpadActivity activity;

    DialerShowListener(DialpadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.resultsList.scrollToPosition(0);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

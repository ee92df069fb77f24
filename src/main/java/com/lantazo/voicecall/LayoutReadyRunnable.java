/*
 * Sets both scales to zero at once, without animation; DialerHideListener later scales the button
 * back to one when the keypad hides.
 */
package com.lantazo.voicecall;

/**
 * After the first layout: the keypad is open, so the round call button that reopens it is
 * shrunk away.
 */
class LayoutReadyRunnable implements Runnable {
    private final DialpadActivity activity;

    LayoutReadyRunnable(DialpadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.callFab.setScaleX(0.0f);
        activity.callFab.setScaleY(0.0f);
    }
}

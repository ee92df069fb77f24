/*
 * Only the lift of the finger counts, so one tap opens the keypad once, by acting as a click on
 * the call button.
 */
package com.lantazo.voicecall;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch on the number field opens the keypad instead of the system keyboard.
 */
class KeyTouchListener implements View.OnTouchListener {
    private final DialpadActivity activity;

    KeyTouchListener(DialpadActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            activity.onClick(activity.callFab);
        }
        // Returning true consumes every event, so the field's own touch handling, and with it the
        // system keyboard, never runs.
        return true;
    }
}

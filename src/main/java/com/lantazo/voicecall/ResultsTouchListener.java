/*
 * Hides the keypad as soon as a finger goes down on the results, at the start of a gesture.
 */
package com.lantazo.voicecall;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touching the results hides the keypad so that more rows show.
 */
class ResultsTouchListener implements View.OnTouchListener {
    private final DialpadActivity activity;

    ResultsTouchListener(DialpadActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.hideDialer();
        }
        // Returning false leaves the touch to the list, so it still scrolls and its rows still
        // take taps.
        return false;
    }
}

/*
 * Toggles the display's bars on each finger-down by reading its isShown flag, and cancels the
 * pending auto-hide first so it cannot fire again. Returning true consumes the event, so the
 * touched view's own touch handling is skipped.
 */
package com.lantazo.channel.utils;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch on the channel display shows its bars when hidden and hides them when shown.
 */
class HideOnTouchListener implements View.OnTouchListener {
    private final ChannelDisplayView view;

    HideOnTouchListener(ChannelDisplayView view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (view.isShown) {
                view.cancelAutoHide();
                view.close2(2);
            } else {
                view.show2();
            }
        }
        return true;
    }
}

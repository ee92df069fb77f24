/*
 * Listens to raw touches on the comment list and hides the keyboard each time a finger goes down.
 */
package com.lantazo.newsfeed;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch on the comment list closes the keyboard or the panel; the list still scrolls.
 */
public class RecyclerTouchListener implements View.OnTouchListener {
    private final BookCommentsActivity activity;

    public RecyclerTouchListener(BookCommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN is acted on, so one gesture hides the keyboard once rather than on
        // every move.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.hideKeyboard();
        }
        // Returning false leaves the event unconsumed and passes it on to the list.
        return false;
    }
}

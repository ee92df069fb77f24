/*
 * Watches touches on the comment box. When a finger lifts while the keyboard manager's panel is
 * showing, it hides that panel and restores the keyboard buttons before the box handles the touch.
 */
package com.lantazo.newsfeed;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch on the comment box closes the emoticon or media panel, so that the soft keyboard takes
 * its place; the box handles the touch itself.
 */
public class EditTouchListener implements View.OnTouchListener {
    private final BookCommentsActivity activity;

    public EditTouchListener(BookCommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && activity.keyboardManager.isShowing()) {
            activity.keyboardManager.hide(false);
            activity.restoreKeyboardButtons();
        }
        // Returning false leaves the touch unconsumed, so the box still receives it.
        return false;
    }
}

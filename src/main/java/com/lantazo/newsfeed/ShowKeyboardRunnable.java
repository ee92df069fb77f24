/*
 * Switches input from the emoticon panel to the soft keyboard.
 */
package com.lantazo.newsfeed;

import com.lantazo.utils.ActivityUtils;

/**
 * Run a moment after the keyboard button: closes the panel and opens the soft keyboard on the
 * comment box.
 */
public class ShowKeyboardRunnable implements Runnable {
    private final BookCommentsActivity activity;

    public ShowKeyboardRunnable(BookCommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.keyboardManager.hide(false);
        // The box must be focusable in touch mode before the keyboard is asked to show for it.
        activity.commentEditText.setFocusableInTouchMode(true);
        ActivityUtils.showKeyboardInWindow(activity, activity.commentEditText);
    }
}

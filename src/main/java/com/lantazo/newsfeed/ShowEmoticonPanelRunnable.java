/*
 * Restores the emoticon panel after the keyboard has closed, and scrolls the comment list.
 */
package com.lantazo.newsfeed;

import android.view.View;

/**
 * Run a moment after the emoticon button, once the soft keyboard is down: the emoticon panel is
 * shown again if the closing keyboard took it away, and the list shows its newest comment.
 */
public class ShowEmoticonPanelRunnable implements Runnable {
    private final BookCommentsActivity activity;

    public ShowEmoticonPanelRunnable(BookCommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A visible keyboard button means the panel, not the keyboard, is the chosen input; the
        // panel is shown only if it is not already up, so it is never shown twice.
        if (activity.keyboardButton.getVisibility() == View.VISIBLE && !activity.keyboardManager.isShowing()) {
            activity.keyboardManager.show(activity.keyboardLayout, activity.emoticonPanel);
        }
        // This step runs whether or not the panel was shown.
        activity.onKeyboardCommand(1, null);
    }
}

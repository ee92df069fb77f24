/*
 * Hides the keyboard before finishing, so the soft keyboard closes while the screen's views still
 * exist.
 */
package com.lantazo.newsfeed;

import android.view.View;

/**
 * The comments screen's cross: closes the keyboard and the screen.
 */
public class CloseClickListener implements View.OnClickListener {
    private final BookCommentsActivity activity;

    public CloseClickListener(BookCommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideKeyboard();
        activity.finish();
    }
}

/*
 * Empties the number field, and that text change runs the search again with empty text.
 */
package com.lantazo.voicecall;

import android.view.View;

/**
 * A long press on the erase button clears the whole number.
 */
class LongClickListener implements View.OnLongClickListener {
    private final DialpadActivity activity;

    LongClickListener(DialpadActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        activity.numberInput.setText("");
        // Returning true keeps the long press from also counting as a click.
        return true;
    }
}

/*
 * Closes the comments screen. It hides the keyboard first, then finishes with a slide-to-the-right
 * animation.
 */
package com.lantazo.newsfeed;

import android.view.View;

import com.lantazo.ring.R;

/**
 * The cross of the comments of one picture, song or video: back to the media it came from.
 */
public class MediaListCrossListener implements View.OnClickListener {
    private final BookCommentsActivity activity;

    public MediaListCrossListener(BookCommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideKeyboard();
        activity.finish();
        // Called after finish so the animation applies to this screen's closing.
        activity.overridePendingTransition(R.anim.slide_in_left_activity, R.anim.slide_out_right_activity);
    }
}

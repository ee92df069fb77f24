/*
 * Slides the code page off to the right by the number page's width, moves the number page back to
 * its place, and sets the next button's text back to send code.
 */
package com.lantazo.ring;

import android.view.View;

/**
 * Back from the code page, confirmed: the number page slides in again.
 */
public class GoBackClickListener implements View.OnClickListener {
    private final SignUpActivity activity;

    public GoBackClickListener(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.nextButton.setText(activity.getString(R.string.send_code));
        activity.page2.animate().translationX((float) activity.page1.getWidth());
        activity.page1.animate().translationX(0.0f);
    }
}

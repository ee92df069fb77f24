/*
 * Handles a cancelled back from the code page by moving focus to the sign-up screen's next button,
 * so the code page stays shown.
 */
package com.lantazo.ring;

import android.view.View;

/**
 * Back from the code page, cancelled: the user stays on the code page to enter the code.
 */
public class CancelBackClickListener implements View.OnClickListener {
    private final SignUpActivity activity;

    public CancelBackClickListener(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.nextButton.requestFocus();
    }
}

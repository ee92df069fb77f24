/*
 * Returns focus to the sign-up number field and puts the cursor after its last character, so
 * typing continues the number.
 */
package com.lantazo.ring;

import android.view.View;

/**
 * The user wants to change the number: the number field takes the focus again.
 */
public class EditPhoneClickListener implements View.OnClickListener {
    private final SignUpActivity activity;

    public EditPhoneClickListener(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.phoneField.requestFocus();
        activity.phoneField.setSelection(activity.phoneField.getText().length());
    }
}

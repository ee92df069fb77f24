/*
 * Keeps the sign-up buttons in step with the number field: every finished edit asks SignUpActivity
 * to work out again which buttons are enabled.
 */
package com.lantazo.ring;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A changed number may not be waiting for a code: the resend and call-me buttons follow it.
 */
public class PhoneTextWatcher implements TextWatcher {
    private final SignUpActivity activity;

    public PhoneTextWatcher(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // This runs after every kind of change, typing, deleting or pasting, so the button state
        // never lags behind the text.
        activity.updateButtonsState();
    }
}

/*
 * Enables the sign-up screen's next button once the PIN entry view reports the whole code; the
 * code itself is not read here.
 */
package com.lantazo.ring;

import com.lantazo.widgets.PinEntryView;

/**
 * The whole code is entered: the next button may be used.
 */
public class CodeEnteredListener implements PinEntryView.OnCodeEnteredListener {
    private final SignUpActivity activity;

    public CodeEnteredListener(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCodeEntered(String code) {
        activity.nextButton.setEnabled(true);
    }
}

/*
 * Carries a SignUpMessage to the main thread and shows its title and text through the activity's
 * message dialog.
 */
package com.lantazo.ring;

import com.lantazo.utils.SignUpMessage;

/**
 * Shows the message the server suggests for the sign-up, if it sent one.
 */
public class ShowSignUpMessageRunnable implements Runnable {
    private final SignUpActivity activity;
    private final SignUpMessage signUpMessage;

    public ShowSignUpMessageRunnable(SignUpActivity activity, SignUpMessage signUpMessage) {
        this.activity = activity;
        this.signUpMessage = signUpMessage;
    }

    @Override
    public void run() {
        // With a null message, nothing is shown at all.
        if (signUpMessage != null) {
            activity.showMessage(signUpMessage.title, signUpMessage.message);
        }
    }
}

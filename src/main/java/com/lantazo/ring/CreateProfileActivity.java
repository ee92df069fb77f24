/*
 * Starts the congratulation screen with "fromSettings". Only when called from
 * SignUpConfirmActivity does it also pass that screen's sign-up name as "userName". The calling
 * screen is left open.
 */
package com.lantazo.ring;

import android.app.Activity;
import android.content.Intent;

/**
 * The way into the new user's first screen after sign-up: the congratulation screen, greeting the
 * name entered on the sign-up confirmation.
 */
public final class CreateProfileActivity {
    private CreateProfileActivity() {
    }

    /** Opens the congratulation screen; fromSettings is true when reached from the settings. */
    public static void gotoCreateProfilePage(Activity activity, boolean fromSettings) {
        Intent intent = new Intent(activity, NewUserCongratulateActivity.class);
        if (activity instanceof SignUpConfirmActivity) {
            intent.putExtra("userName", ((SignUpConfirmActivity) activity).signUpData.name);
        }
        // Always set, so the receiver never finds it missing.
        intent.putExtra("fromSettings", fromSettings);
        activity.startActivity(intent);
    }
}

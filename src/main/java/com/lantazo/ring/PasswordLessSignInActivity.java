package com.lantazo.ring;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The sign-in of a user whose account is on this device; here only how the home screen opens it
 * (the sign-in screens are the sign-up issue's).
 */
public class PasswordLessSignInActivity extends Activity {

    /** Opens the sign-in for the stored user and closes the calling screen. */
    public static void startActivityForExistingUser(Activity activity) {
        activity.startActivity(new Intent(activity, PasswordLessSignInActivity.class));
        activity.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}

/*
 * Routes the user at startup by session state, and gives other screens a check that sends a
 * signed-out user back through here.
 */
package com.lantazo.ring;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lantazo.ringme.HomeActivity;
import com.lantazo.utils.SessionUtils;

/**
 * The launcher activity: a signed-in user goes on to HomeActivity, a user who is not signed in to
 * the sign-up screen.
 */
public class SplashScreen extends Activity {

    /** Sends a user without a session back to the splash and closes the calling screen. */
    public static void startActivityIfNotLoggedIn(Activity activity) {
        if (!SessionUtils.isLoggedin()) {
            activity.startActivity(new Intent(activity, SplashScreen.class));
            // This happens only when signed out; a signed-in caller is left as it is.
            activity.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (SessionUtils.isLoggedin()) {
            startActivity(new Intent(this, HomeActivity.class));
        } else {
            startActivity(new Intent(this, SignUpActivity.class));
        }
        // Finishing keeps the splash off the back stack, so Back from the next screen does not
        // land here.
        finish();
    }
}

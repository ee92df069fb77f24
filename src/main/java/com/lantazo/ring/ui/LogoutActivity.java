/*
 * startLogoutActivity puts the logout code under "logoutCode" and the message under "message". Any
 * code that reads this intent must use these same literal keys.
 */
package com.lantazo.ring.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The screen shown when the server ends the session: it carries the logout code and the server's message.
 */
public class LogoutActivity extends Activity {

    public static void startLogoutActivity(Activity activity, int logoutCode, String message) {
        Intent intent = new Intent(activity, LogoutActivity.class);
        intent.putExtra("logoutCode", logoutCode);
        intent.putExtra("message", message);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}

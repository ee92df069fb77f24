/*
 * The static startActivity takes the calling activity and does not override
 * Activity.startActivity(Intent). It builds an explicit Intent for this screen with no extras.
 */
package com.lantazo.ringMarketPlace.presentation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The user's market code screen; here only how the home screen opens it.
 */
public class MyCodeActivity extends Activity {

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, MyCodeActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}

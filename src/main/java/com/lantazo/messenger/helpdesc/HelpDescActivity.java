/*
 * An activity whose onCreate only calls the superclass. The static startActivity opens it from any
 * activity with an explicit intent and no extras.
 */
package com.lantazo.messenger.helpdesc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The help desk screen; here only how the home screen opens it.
 */
public class HelpDescActivity extends Activity {

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, HelpDescActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}

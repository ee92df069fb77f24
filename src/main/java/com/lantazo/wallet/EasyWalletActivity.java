/*
 * Opens the easy wallet screen through an explicit intent started from the calling activity;
 * creating the screen only runs the base activity setup.
 */
package com.lantazo.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The easy wallet screen; here only how the home screen and left menu open it.
 */
public class EasyWalletActivity extends Activity {

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, EasyWalletActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}

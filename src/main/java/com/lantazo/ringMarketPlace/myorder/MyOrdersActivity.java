/*
 * start builds an explicit Intent for this class and launches it from the given activity with no
 * extras, so the screen is opened without any input data.
 */
package com.lantazo.ringMarketPlace.myorder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The market's order list; here only how the home screen opens it.
 */
public class MyOrdersActivity extends Activity {

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, MyOrdersActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}

/*
 * Opens the investment screen from a calling activity, either plainly or with an int investment
 * type carried in the intent, while the screen itself only runs the base creation.
 */
package com.lantazo.investmentnew;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The investment home; here only how the left menu opens it.
 */
public class NewInvestmentHomeActivity extends Activity {

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, NewInvestmentHomeActivity.class);
        activity.startActivity(intent);
    }

    public static void startWithInvestmentType(Activity activity, int investmentType) {
        Intent intent = new Intent(activity, NewInvestmentHomeActivity.class);
        // Whatever reads the type back must use this same "investmentType" key as an int extra.
        intent.putExtra("investmentType", investmentType);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}

/*
 * A bare screen that shows only its own title in a TextView built in code, with no layout file;
 * start() opens it from another activity.
 */
package com.lantazo.wallet.referearn;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The cash earnings screen.
 */
public class CashEarnActivity extends AppCompatActivity {

    public static void start(Activity activity) {
        // No extras are put on the intent, so the screen needs no input.
        Intent intent = new Intent(activity, CashEarnActivity.class);

        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView titleView = new TextView(this);
        titleView.setText(getTitle());
        setContentView(titleView);
    }
}

/*
 * Opens the account summary with the chosen tab as an int extra; on creation, the screen shows
 * only its title in one TextView.
 */
package com.lantazo.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The wallet's account summary, opened on one of its tabs (EXTRA_TAB).
 */
public class WalletAccountSummaryActivity extends AppCompatActivity {

    public static final String EXTRA_TAB = "extra_tab";

    public static void startActivityWithTabSelect(Activity activity, int tab) {
        Intent intent = new Intent(activity, WalletAccountSummaryActivity.class);
        // The tab is stored as an int, so the reader must use getIntExtra with EXTRA_TAB to get it
        // back.
        intent.putExtra(EXTRA_TAB, tab);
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

/*
 * Opens the cash wallet screen with no extras and shows a fixed title string resource on the
 * shared titled_screen layout.
 */
package com.lantazo.communitywork;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lantazo.ring.R;

/**
 * The cash wallet alone, opened from the cash container of the community work home.
 */
public class OnlyCashActivity extends AppCompatActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, OnlyCashActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.titled_screen);
        ((TextView) findViewById(R.id.titled_screen_title)).setText(getString(R.string.comwo_cash_title));
    }
}

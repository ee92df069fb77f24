/*
 * Does nothing beyond the platform's onCreate: no content view is set, so the screen opens empty.
 */
package com.lantazo.walletgold;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The event lottery screen that the left menu opens.
 */
public class EventLotteryHomeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}

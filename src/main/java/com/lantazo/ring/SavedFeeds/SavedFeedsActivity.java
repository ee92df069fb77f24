/*
 * Only runs the platform onCreate; no content view is set, so the screen shows nothing of its own.
 */
package com.lantazo.ring.SavedFeeds;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The saved feeds screen that the left menu opens.
 */
public class SavedFeedsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}

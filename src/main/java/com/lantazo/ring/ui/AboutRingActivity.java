/*
 * A plain Activity rather than AppCompatActivity, so AppCompat features such as the support action
 * bar do not apply.
 */
package com.lantazo.ring.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The about screen that the left menu opens.
 */
public class AboutRingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}

/*
 * Only runs the platform's onCreate and sets no content view, so the screen it opens shows nothing
 * of its own.
 */
package com.lantazo.studio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The video studio screen that the home's floating menu opens.
 */
public class CreateVideoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}

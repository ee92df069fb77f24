/*
 * An activity with no layout or state of its own; onCreate only passes the saved state to the base
 * class.
 */
package com.lantazo.newsfeed.celebrity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The celebrity screen that the left menu opens.
 */
public class RingCelebrityMainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}

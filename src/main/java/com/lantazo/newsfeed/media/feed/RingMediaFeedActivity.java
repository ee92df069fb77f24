/*
 * Opens the media feed screen; creating the screen only runs the platform's own setup.
 */
package com.lantazo.newsfeed.media.feed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The media feed screen; here only how the left menu opens it.
 */
public class RingMediaFeedActivity extends Activity {

    /**
     * Sends no extras, so the screen starts with nothing but the intent's target.
     */
    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, RingMediaFeedActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}

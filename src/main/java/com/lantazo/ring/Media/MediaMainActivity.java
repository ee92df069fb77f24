/*
 * Offers a static starter that opens the music screen from any activity; onCreate only calls the
 * superclass and sets up no content.
 */
package com.lantazo.ring.Media;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The music screen; here only how the left menu opens it.
 */
public class MediaMainActivity extends Activity {

    public static void startMusicActivity(Activity activity) {
        Intent intent = new Intent(activity, MediaMainActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}

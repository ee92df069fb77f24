/*
 * Opened through start, which launches it with no extras; onCreate runs only the platform step and
 * sets no layout.
 */
package com.lantazo.ring.agent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The agent home; here only how the left menu opens it.
 */
public class RingAgentHomeActivity extends Activity {

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, RingAgentHomeActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}

/*
 * Opened by an explicit intent from start, which adds no extras; onCreate runs only the platform
 * step and sets no layout.
 */
package com.lantazo.ring.nrbagent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The NRB agent home; here only how the left menu opens it.
 */
public class RingNrbAgentHomeActivity extends Activity {

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, RingNrbAgentHomeActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}

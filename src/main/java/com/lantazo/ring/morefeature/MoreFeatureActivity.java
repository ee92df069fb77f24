package com.lantazo.ring.morefeature;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The more-features screen; here only how the home screen opens it.
 */
public class MoreFeatureActivity extends Activity {

    public static void startMoreActivity(Activity activity) {
        Intent intent = new Intent(activity, MoreFeatureActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}

/*
 * Opens the mining hub screen with the given address under the "url" extra; onCreate only calls
 * the superclass and does not read the extra.
 */
package com.lantazo.ring;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The mining hub web page screen; it is opened with the address to show.
 */
public class MiningHubActivity extends Activity {

    public static void startActivityWithURL(Activity activity, String url) {
        Intent intent = new Intent(activity, MiningHubActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}

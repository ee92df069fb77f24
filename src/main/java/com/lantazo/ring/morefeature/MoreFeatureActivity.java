/*
 * Has no layout of its own; the fragment fills the root content view.
 */
package com.lantazo.ring.morefeature;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lantazo.utils.localization.LocalizedActivity;

/**
 * The more-features screen: hosts MoreFeatureFragment.
 */
public class MoreFeatureActivity extends LocalizedActivity {

    public static void startMoreActivity(Activity activity) {
        Intent intent = new Intent(activity, MoreFeatureActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would put two on screen.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MoreFeatureFragment()).commit();
        }
    }
}

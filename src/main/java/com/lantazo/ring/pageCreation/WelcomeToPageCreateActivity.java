/*
 * Launched through startActivity, which puts the page type and the welcome flag into the intent,
 * then shows the welcome layout.
 */
package com.lantazo.ring.pageCreation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lantazo.ring.R;

/**
 * The welcome screen of page creation, opened for a page type, shown when the user has no page.
 */
public class WelcomeToPageCreateActivity extends AppCompatActivity {

    public static final String EXTRA_PAGE_TYPE = "page_type";
    public static final String EXTRA_SHOW_WELCOME = "show_welcome";

    /**
     * This is static and takes the caller's activity, with a different signature from the instance
     * startActivity methods; its extras are an int and a boolean, to be read with getIntExtra and
     * getBooleanExtra under these keys.
     */
    public static void startActivity(Activity activity, int pageType, boolean showWelcome) {
        Intent intent = new Intent(activity, WelcomeToPageCreateActivity.class);
        intent.putExtra(EXTRA_PAGE_TYPE, pageType);
        intent.putExtra(EXTRA_SHOW_WELCOME, showWelcome);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome_to_page_create_activity);
    }
}

/*
 * Launched through start, which stores the page id as a long extra under EXTRA_PAGE_UTID, and
 * shows the page profile layout.
 */
package com.lantazo.ring.pageCreation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lantazo.ring.R;

/**
 * Setting up the profile of a page the user owns, opened with the page's id.
 */
public class SetUpPageProfileActivity extends AppCompatActivity {

    public static final String EXTRA_PAGE_UTID = "page_utid";

    public static void start(Activity activity, long pageUtId) {
        Intent intent = new Intent(activity, SetUpPageProfileActivity.class);
        // The id is stored as a long, so a reader must use getLongExtra with this key; getIntExtra
        // would return its default instead.
        intent.putExtra(EXTRA_PAGE_UTID, pageUtId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_up_page_profile_activity);
    }
}

/*
 * start puts the page id and name in the intent, and onCreate reads the name back from that intent
 * into the layout's name view.
 */
package com.lantazo.ring.profile.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lantazo.ring.R;

/**
 * A page's profile, opened from the page's id and name; shows the page's name.
 */
public class PageProfileActivity extends AppCompatActivity {

    public static final String EXTRA_PAGE_ID = "page_id";
    public static final String EXTRA_PAGE_NAME = "page_name";

    /**
     * onCreate reads the extras through these same constants, so start and onCreate must keep
     * using the same keys.
     */
    public static void start(Activity activity, long pageId, String pageName) {
        Intent intent = new Intent(activity, PageProfileActivity.class);
        intent.putExtra(EXTRA_PAGE_ID, pageId);
        intent.putExtra(EXTRA_PAGE_NAME, pageName);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_profile_activity);
        ((TextView) findViewById(R.id.page_profile_name)).setText(getIntent().getStringExtra(EXTRA_PAGE_NAME));
    }
}

/*
 * startActivity accepts any Context rather than only an Activity. onCreate puts the title from the
 * intent into the titled layout.
 */
package com.lantazo.ring.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lantazo.ring.R;

/**
 * An image opened from a URL, under the title it is given.
 */
public class OpenImgFromURLActivity extends AppCompatActivity {

    /**
     * The key names are short, so callers should use these constants rather than literals to match
     * what onCreate reads.
     */
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_URL = "url";

    public static void startActivity(Context context, String title, String url) {
        Intent intent = new Intent(context, OpenImgFromURLActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.titled_screen);
        ((TextView) findViewById(R.id.titled_screen_title)).setText(getIntent().getStringExtra(EXTRA_TITLE));
    }
}

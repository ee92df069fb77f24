/*
 * Shows a single EditText as the whole screen. startActivityForOwnPost puts the options' post type
 * under EXTRA_POST_TYPE. onCreate reads EXTRA_TEXT, which an ACTION_SEND share fills, and starts
 * the post with it.
 */
package com.lantazo.newsfeed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.lantazo.newsfeed.helper.FeedPostOptions;

/**
 * The screen for writing a post: opened for a post on the user's own wall, or with text that
 * another screen shares (an ACTION_SEND intent), which it starts the post with.
 */
public class MyBookActivity extends AppCompatActivity {
    public static final String EXTRA_POST_TYPE = "postType";

    private EditText postText;

    public static void startActivityForOwnPost(Activity activity, FeedPostOptions options) {
        Intent intent = new Intent(activity, MyBookActivity.class);
        intent.putExtra(EXTRA_POST_TYPE, options.getPostType());
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        postText = new EditText(this);
        postText.setHint("What's on your mind?");
        String shared = getIntent().getStringExtra(Intent.EXTRA_TEXT);
        // Null when no text was shared, leaving the field empty with its hint.
        if (shared != null) {
            postText.setText(shared);
        }
        setContentView(postText);
    }
}

package com.lantazo.newsfeed;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The screen for writing a post: opened with text that another screen shares (an ACTION_SEND
 * intent), which it starts the post with.
 */
public class MyBookActivity extends AppCompatActivity {

    private EditText postText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        postText = new EditText(this);
        postText.setHint("What's on your mind?");
        String shared = getIntent().getStringExtra(Intent.EXTRA_TEXT);
        if (shared != null) {
            postText.setText(shared);
        }
        setContentView(postText);
    }
}

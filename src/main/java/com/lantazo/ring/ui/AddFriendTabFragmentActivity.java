/*
 * Builds its view in code: a single text showing the tab number from the TAB_POSITION extra, which
 * is 0 when the caller sets none.
 */
package com.lantazo.ring.ui;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The friends screen, opened on the tab its caller names (TAB_POSITION; 5 is the block list).
 */
public class AddFriendTabFragmentActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tab = new TextView(this);
        tab.setText("Tab " + getIntent().getIntExtra("TAB_POSITION", 0));
        setContentView(tab);
    }
}

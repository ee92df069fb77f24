package com.lantazo.ring.ui;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lantazo.ring.R;

/**
 * The app's version and about page; opened with "fromabout" telling which screen asked.
 * The full screen is not in the project: this one shows its title and what it was opened with.
 */
public class RingidVersionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(getString(R.string.app_version_title) + "\n" + getIntent().getIntExtra("fromabout", 0));
        setContentView(text);
    }
}

/*
 * Fills the whole screen with one TextView: the add_referrer string, a line break, then the search
 * id passed in; a missing extra becomes the text null through string concatenation.
 */
package com.lantazo.wallet;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lantazo.ring.R;

/**
 * Finding and adding a referrer; opened with MY_REFERRER_UTID_SEARCH, the id to search first.
 * The full screen is not in the project: this one shows its title and what it was opened with.
 */
public class ReferrerSearchActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(getString(R.string.add_referrer) + "\n" + getIntent().getStringExtra("MY_REFERRER_UTID_SEARCH"));
        setContentView(text);
    }
}

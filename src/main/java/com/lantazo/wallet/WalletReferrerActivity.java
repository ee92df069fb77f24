/*
 * Fills the screen with one TextView: the my_referrer string and, on the next line, the
 * MY_REFERRER_NAME extra; a missing name shows as the text null through concatenation.
 */
package com.lantazo.wallet;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lantazo.ring.R;

/**
 * The user's referrer: name, uid, picture and when it was added.
 * The full screen is not in the project: this one shows its title and what it was opened with.
 */
public class WalletReferrerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(getString(R.string.my_referrer) + "\n" + getIntent().getStringExtra("MY_REFERRER_NAME"));
        setContentView(text);
    }
}

/*
 * Uses a single TextView holding the my_referrals string as the whole content of the screen, so
 * the activity shows nothing else and reads no extras.
 */
package com.lantazo.wallet;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lantazo.ring.R;

/**
 * The users the signed-in user referred.
 * The full screen is not in the project: this one shows its title and what it was opened with.
 */
public class MyReferralListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(getString(R.string.my_referrals));
        setContentView(text);
    }
}

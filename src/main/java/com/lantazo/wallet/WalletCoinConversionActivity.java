/*
 * Shows the coin_convert string and, below it, the GIFT_COIN_BALANCE extra as the only content.
 */
package com.lantazo.wallet;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lantazo.ring.R;

/**
 * Converting gift coins into coins; opened with GIFT_COIN_BALANCE.
 * The full screen is not in the project: this one shows its title and what it was opened with.
 */
public class WalletCoinConversionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        // A missing extra, or one put as an int instead of a long, reads as 0 here.
        text.setText(getString(R.string.coin_convert) + "\n" + getIntent().getLongExtra("GIFT_COIN_BALANCE", 0));
        setContentView(text);
    }
}

/*
 * Shows the cash_out string and, on the next line, the CASH_OUT_LIMIT extra.
 */
package com.lantazo.wallet;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lantazo.ring.R;

/**
 * Cashing coins out; opened with CASH_OUT_LIMIT, the coins a cash-out needs.
 * The full screen is not in the project: this one shows its title and what it was opened with.
 */
public class WalletCashOutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        // getLongExtra gives 0 when the extra is missing, and also when the caller stored it as an
        // int rather than a long.
        text.setText(getString(R.string.cash_out) + "\n" + getIntent().getLongExtra("CASH_OUT_LIMIT", 0));
        setContentView(text);
    }
}

/*
 * Starts the recharge screen from any context with the cash limit as a long and the currency as a
 * string; the screen shows the mob_recharge string above the limit and currency.
 */
package com.lantazo.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lantazo.ring.R;

/**
 * Mobile recharge from the cash wallet; opened with the cash limit and currency.
 * The full screen is not in the project: this one shows its title and what it was opened with.
 */
public class WalletMobileRechargeActivity extends AppCompatActivity {

    public static final String EXTRA_CASH_LIMIT = "MY_CASH_LIMIT";
    public static final String EXTRA_CURRENCY = "MY_CASH_CURRENCY";

    public static void start(Context context, long cashLimit, String currency) {
        Intent intent = new Intent(context, WalletMobileRechargeActivity.class);
        intent.putExtra(EXTRA_CASH_LIMIT, cashLimit);
        intent.putExtra(EXTRA_CURRENCY, currency);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        // A missing limit reads as 0, and a missing currency appears as the text null, since
        // concatenation turns null into that word.
        text.setText(getString(R.string.mob_recharge) + "\n" + getIntent().getLongExtra(EXTRA_CASH_LIMIT, 0) + " " + getIntent().getStringExtra(EXTRA_CURRENCY));
        setContentView(text);
    }
}

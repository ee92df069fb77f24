/*
 * Starts the coin purchase screen from any context with the coin balance and two source flags as
 * extras; on creation, only the buy_coin string and the balance are shown.
 */
package com.lantazo.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lantazo.ring.R;

/**
 * Buying coins through a payment gateway; opened with the coin balance.
 * The full screen is not in the project: this one shows its title and what it was opened with.
 */
public class WalletPaymentGatewayActivity extends AppCompatActivity {

    public static final String EXTRA_COIN_BALANCE = "MY_COIN_BALANCE";
    public static final String EXTRA_FROM_LIVE = "FROM_LIVE";
    public static final String EXTRA_FROM_CHAT = "FROM_CHAT";

    /** Opens the screen with the coin balance; the flags tell whether live or chat asked. */
    public static void start(Context context, long coinBalance, boolean fromLive, boolean fromChat) {
        Intent intent = new Intent(context, WalletPaymentGatewayActivity.class);
        // The balance is put as a long to match the getLongExtra read in onCreate; a balance put
        // any other way would read as 0.
        intent.putExtra(EXTRA_COIN_BALANCE, coinBalance);
        intent.putExtra(EXTRA_FROM_LIVE, fromLive);
        intent.putExtra(EXTRA_FROM_CHAT, fromChat);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(getString(R.string.buy_coin) + "\n" + getIntent().getLongExtra(EXTRA_COIN_BALANCE, 0));
        setContentView(text);
    }
}

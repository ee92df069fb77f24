/*
 * Refreshes the wallet home's coin balance, then toasts how many coins arrived, with the amount
 * formatted into the coins_received string; it must run on the UI thread.
 */
package com.lantazo.wallet;

import android.widget.Toast;

import com.lantazo.ring.R;

/**
 * Wallet home, after a coin update: shows the new balances and the coins the update brought.
 */
class CoinUiUpdater implements Runnable {
    private final WalletHomeActivity activity;
    private final int amount;

    CoinUiUpdater(WalletHomeActivity activity, int amount) {
        this.activity = activity;
        this.amount = amount;
    }

    @Override
    public void run() {
        activity.updateMyCoins();
        Toast.makeText(activity, activity.getString(R.string.coins_received, amount), Toast.LENGTH_SHORT).show();
    }
}

/*
 * Toasts the wallet_info_failed string on the wallet home; it takes no details of the failure, and
 * because it shows a Toast it must run on the UI thread.
 */
package com.lantazo.wallet;

import android.widget.Toast;

import com.lantazo.ring.R;

/**
 * Wallet home: tells the user the wallet information could not be had.
 */
class WalletInfoFailureUiUpdater implements Runnable {
    private final WalletHomeActivity activity;

    WalletInfoFailureUiUpdater(WalletHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Toast.makeText(activity, R.string.wallet_info_failed, Toast.LENGTH_SHORT).show();
    }
}

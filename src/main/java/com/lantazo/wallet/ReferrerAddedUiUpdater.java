/*
 * Switches the referrer row's label to my_referrer and confirms with a short Toast; both touch the
 * UI, so it must run on the UI thread.
 */
package com.lantazo.wallet;

import android.widget.Toast;

import com.lantazo.ring.R;

/**
 * Wallet home, once a referrer was added: the row now reads "my referrer".
 */
class ReferrerAddedUiUpdater implements Runnable {
    private final WalletHomeActivity activity;

    ReferrerAddedUiUpdater(WalletHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.referrerAddText.setText(R.string.my_referrer);
        Toast.makeText(activity, R.string.referrer_added, Toast.LENGTH_SHORT).show();
    }
}

/*
 * Toasts the failure of a referrer add on the wallet home; the fallback string is loaded on every
 * run, even when the reply carries its own message. Because it shows a Toast, it must run on the
 * UI thread.
 */
package com.lantazo.wallet;

import android.widget.Toast;

import com.lantazo.ring.R;
import com.lantazo.utils.ServerConstants;

import org.json.JSONObject;

/**
 * Wallet home: shows why adding the referrer failed (the reply's message, else a general one).
 */
class ReferrerAddFailedUiUpdater implements Runnable {
    private final WalletHomeActivity activity;
    private final JSONObject json;

    ReferrerAddFailedUiUpdater(WalletHomeActivity activity, JSONObject json) {
        this.activity = activity;
        this.json = json;
    }

    @Override
    public void run() {
        String message = json.optString(ServerConstants.MESSAGE, activity.getString(R.string.referrer_add_failed));
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}

/*
 * Toasts the result of a cash request on the wallet home; because it shows a Toast, it has to run
 * on the UI thread.
 */
package com.lantazo.wallet;

import android.widget.Toast;

import com.lantazo.ring.R;
import com.lantazo.utils.ServerConstants;

import org.json.JSONObject;

/**
 * Wallet home: shows the outcome of a cash (mobile recharge) request, the reply's message or a
 * general one.
 */
class CashStatusUiUpdater implements Runnable {
    private final WalletHomeActivity activity;
    private final boolean success;
    private final JSONObject json;

    CashStatusUiUpdater(WalletHomeActivity activity, boolean success, JSONObject json) {
        this.activity = activity;
        this.success = success;
        this.json = json;
    }

    @Override
    public void run() {
        // The flag picks the fallback before the reply is read; for example, a successful reply
        // without a message field toasts the success string.
        String fallback = activity.getString(success ? R.string.mob_recharge_sucs_msg : R.string.mob_recharge_failed);
        Toast.makeText(activity, json.optString(ServerConstants.MESSAGE, fallback), Toast.LENGTH_SHORT).show();
    }
}

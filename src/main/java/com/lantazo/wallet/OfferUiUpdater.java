/*
 * Copies the wallet home's current offer fields into its offer views and makes the offer layout
 * visible; because it touches views, it must run on the UI thread.
 */
package com.lantazo.wallet;

import android.view.View;

import com.lantazo.ring.R;

import java.text.DateFormat;
import java.util.Date;

/**
 * Wallet home: shows the current offer, its validity date and whether it is running (status 1).
 */
class OfferUiUpdater implements Runnable {
    private final WalletHomeActivity activity;

    OfferUiUpdater(WalletHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.getOfferLayout.setVisibility(View.VISIBLE);
        activity.offerNameText.setText(activity.offerName);
        activity.offerValidityText.setText(activity.getString(R.string.offer_valid_until,
                DateFormat.getDateInstance().format(new Date(activity.offerValidUntil))));
        // Only status 1 counts as running; any other value, 0 included, shows the closed text.
        activity.offerStatusText.setText(activity.offerStatus == 1 ? R.string.offer_running : R.string.offer_closed);
    }
}

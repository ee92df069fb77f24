/*
 * Copies the wallet home's referral count and flags into its referral views.
 */
package com.lantazo.wallet;

import android.view.View;

import com.lantazo.ring.R;

/**
 * Wallet home: shows the referral count, and the referrer row while referrals are on: "my
 * referrer" when one is added, else the offer to add one.
 */
class ReferrerCountUiUpdater implements Runnable {
    private final WalletHomeActivity activity;

    ReferrerCountUiUpdater(WalletHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.referralCountText.setText(String.valueOf(activity.referralCount));
        // GONE collapses the row's space; the label below is still set while the row is hidden, so
        // it is correct if the row is shown later.
        activity.referrerInfoLayout.setVisibility(activity.referrerFlag ? View.VISIBLE : View.GONE);
        activity.referrerAddText.setText(activity.hasReferrer ? R.string.my_referrer : R.string.add_referrer);
    }
}

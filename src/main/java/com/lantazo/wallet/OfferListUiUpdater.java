/*
 * Hands a list of parsed offers to the wallet home's showOfferLists; wrapping the call in a
 * Runnable lets it be queued onto the UI thread.
 */
package com.lantazo.wallet;

import com.lantazo.wallet.model.WalletOffer;

import java.util.ArrayList;

/**
 * Wallet home: shows the offers just parsed in their sections.
 */
class OfferListUiUpdater implements Runnable {
    private final WalletHomeActivity activity;
    private final ArrayList<WalletOffer> offers;

    OfferListUiUpdater(WalletHomeActivity activity, ArrayList<WalletOffer> offers) {
        this.activity = activity;
        this.offers = offers;
    }

    @Override
    public void run() {
        activity.showOfferLists(offers);
    }
}

/*
 * Enables the wallet home's buttons through setButtonsClickable(true); it changes views, so it
 * must run on the UI thread.
 */
package com.lantazo.wallet;

/**
 * Wallet home, once the wallet information has arrived: the money buttons become clickable.
 */
class WalletLoadedUiUpdater implements Runnable {
    private final WalletHomeActivity activity;

    WalletLoadedUiUpdater(WalletHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.setButtonsClickable(true);
    }
}

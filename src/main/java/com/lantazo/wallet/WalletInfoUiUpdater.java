/*
 * Refreshes the coin balance, then the cash balance, on the wallet home; both update views, so it
 * must run on the UI thread.
 */
package com.lantazo.wallet;

/**
 * Wallet home: shows the coin and cash balances just read from the wallet information.
 */
class WalletInfoUiUpdater implements Runnable {
    private final WalletHomeActivity activity;

    WalletInfoUiUpdater(WalletHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.updateMyCoins();
        activity.updateMyCash();
    }
}

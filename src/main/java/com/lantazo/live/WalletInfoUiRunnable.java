/*
 * Passes the amount, bonus and total already stored on the activity to updateCoinBalance, so those
 * fields must be set before this runs.
 */
package com.lantazo.live;

/**
 * Shows the coin balance the wallet answered (1026).
 */
class WalletInfoUiRunnable implements Runnable {
	private final LiveStreamingViewerActivity activity;

	WalletInfoUiRunnable(LiveStreamingViewerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.updateCoinBalance(activity.myCoinAmount, activity.myCoinBonus, activity.myCoinTotal);
	}
}

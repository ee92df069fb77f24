/*
 * Takes the wallet's balance object from a paid gift, passes its myCoin, giftCoin and totalCoin
 * values to updateCoinBalance, and restores the send button's opacity.
 */
package com.lantazo.live;

import com.lantazo.utils.ApiKeys;

import org.json.JSONObject;

/**
 * A gift was paid (1040/1078): the coin balance becomes the one the wallet answered with it, and
 * the send button is usable again. The gift itself was shown when it was sent.
 */
class GiftSentUiRunnable implements Runnable {
	private final LiveStreamingViewerActivity activity;
	private final JSONObject balance;

	GiftSentUiRunnable(LiveStreamingViewerActivity activity, JSONObject balance) {
		this.activity = activity;
		this.balance = balance;
	}

	@Override
	public void run() {
		// an answer without the wallet's coins leaves the balance shown as it is
		if (balance != null && (balance.has(ApiKeys.myCoin) || balance.has(ApiKeys.totalCoin))) {
			// optInt gives 0 for a missing key, so an answer with myCoin alone shows gift and
			// total coins as 0.
			activity.updateCoinBalance(balance.optInt(ApiKeys.myCoin), balance.optInt(ApiKeys.giftCoin), balance.optInt(ApiKeys.totalCoin));
		}
		if (activity.giftSendButton != null) {
			activity.giftSendButton.setAlpha(1.0F);
		}
	}
}

/*
 * Opens the viewer's coin dialog, made on first use, with the balance LiveSession holds;
 * isFinishingLive, which closeLive sets, keeps it closed once the viewer is leaving.
 */
package com.lantazo.live;

import com.lantazo.live.model.LiveSession;

/**
 * The coin balance is too small to go on (SDK event 120): the user is told and offered the wallet,
 * unless the live is already closing.
 */
class InsufficientBalanceUiRunnable implements Runnable {
	private final LiveStreamingViewerActivity activity;

	InsufficientBalanceUiRunnable(LiveStreamingViewerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.isFinishingLive) {
			return;
		}
		activity.getCoinDialog().show(activity, LiveSession.getInstance().getCoinBalance());
	}
}

/*
 * Hides the gift progress view first, then calls refreshGiftList on the viewer activity to redraw
 * the gift grid.
 */
package com.lantazo.live;

import android.view.View;

/**
 * Shows the gift products the server answered (1039) in the gift panel.
 */
class GiftListUiRunnable implements Runnable {
	private final LiveStreamingViewerActivity activity;

	GiftListUiRunnable(LiveStreamingViewerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.giftProgress.setVisibility(View.GONE);
		activity.refreshGiftList();
	}
}

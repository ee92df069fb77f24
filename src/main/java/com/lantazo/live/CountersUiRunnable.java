/*
 * Runs on the viewer screen once the stream's details arrive: it makes the icon rows visible, then
 * refreshes the counters.
 */
package com.lantazo.live;

import android.view.View;

import com.lantazo.live.model.LiveSession;

/**
 * The stream's details arrived (2003): the header and footer icons show again (the donation icon
 * only in a donation live) with the live's counters.
 */
class CountersUiRunnable implements Runnable {
	private final LiveStreamingViewerActivity activity;

	CountersUiRunnable(LiveStreamingViewerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.headerIconLayout.setVisibility(View.VISIBLE);
		activity.headerStarIcon.setVisibility(View.VISIBLE);
		activity.headerLevelIcon.setVisibility(View.VISIBLE);
		activity.footerIconLayout.setVisibility(View.VISIBLE);
		// Read from the session each time, so the donation holder follows the current live's type.
		activity.footerDonationHolder.setVisibility(LiveSession.getInstance().isDonationLive() ? View.VISIBLE : View.GONE);
		activity.updateCounters();
	}
}

/*
 * Runs on the viewer screen and does nothing when the screen has no pager indicator.
 */
package com.lantazo.live;

import android.view.View;

/**
 * Hides the swipe dots a while after the viewer opens (posted once, 5 seconds after setup).
 */
class DelayedStartRunnable implements Runnable {
	private final LiveStreamingViewerActivity activity;

	DelayedStartRunnable(LiveStreamingViewerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.pagerIndicator != null) {
			activity.pagerIndicator.setVisibility(View.GONE);
		}
	}
}

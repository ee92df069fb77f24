/*
 * Only clears isPageInfoSet, the same flag StreamerPageUiRunnable clears when a page does arrive.
 */
package com.lantazo.live;

/**
 * Ends the wait for a page of streams that did not come within 10 seconds: the viewer may ask for
 * the next page again.
 */
class StreamerRefreshRunnable implements Runnable {
	private final LiveStreamingViewerActivity activity;

	StreamerRefreshRunnable(LiveStreamingViewerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.isPageInfoSet = false;
	}
}

/*
 * Runs on the viewer screen; the viewing flag is set before updateHeaderInfo, so the header is
 * drawn with it already true.
 */
package com.lantazo.live;

import com.lantazo.live.model.LiveSession;

/**
 * A viewer opened from a link has the stream's details now: the live counts as being viewed and the
 * header shows its publisher.
 */
class DeepLinkJoinUiRunnable implements Runnable {
	private final LiveStreamingViewerActivity activity;

	DeepLinkJoinUiRunnable(LiveStreamingViewerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		LiveSession.getInstance().setLiveViewing(true);
		activity.updateHeaderInfo();
	}
}

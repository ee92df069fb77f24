/*
 * Checks the session's call state first, then reuses InsetSizeUiRunnable.applyInsetSize and
 * cancels the pending timeout on the activity's call handler.
 */
package com.lantazo.live;

import com.lantazo.live.model.LiveSession;

/**
 * Finishes the setup of a connected video call 5 seconds after it connected: the inset takes the
 * video's size and the call no longer times out. A call that ended meanwhile is left alone.
 */
class VideoCallDelayRunnable implements Runnable {
	private final LiveStreamingViewerActivity activity;

	VideoCallDelayRunnable(LiveStreamingViewerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (!LiveSession.getInstance().hasConnectedCall() && !LiveSession.getInstance().isOnLiveCall()) {
			return;
		}
		InsetSizeUiRunnable.applyInsetSize(activity);
		// The timeout runnable may never have been set, so a null one is skipped rather than
		// removed.
		if (activity.callTimeoutRunnable != null) {
			activity.callHandler.removeCallbacks(activity.callTimeoutRunnable);
		}
	}
}

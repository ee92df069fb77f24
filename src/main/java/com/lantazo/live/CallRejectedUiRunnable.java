/*
 * Runs on the viewer screen and ends the call through the shared endCall path with the rejected
 * message.
 */
package com.lantazo.live;

import com.lantazo.ring.R;

/**
 * The publisher declined the call (SDK event 106): the call request goes.
 */
class CallRejectedUiRunnable implements Runnable {
	private final LiveStreamingViewerActivity activity;

	CallRejectedUiRunnable(LiveStreamingViewerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		CallFailedUiRunnable.endCall(activity, R.string.live_viewer_call_rejected);
	}
}

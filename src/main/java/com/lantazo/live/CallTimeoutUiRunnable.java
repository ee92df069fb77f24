/*
 * Runs on the viewer screen and ends the call through the shared endCall path with the timeout
 * message.
 */
package com.lantazo.live;

import com.lantazo.ring.R;

/**
 * The publisher did not answer the call (SDK event 103): the call request goes.
 */
class CallTimeoutUiRunnable implements Runnable {
	private final LiveStreamingViewerActivity activity;

	CallTimeoutUiRunnable(LiveStreamingViewerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		CallFailedUiRunnable.endCall(activity, R.string.live_viewer_call_timeout);
	}
}

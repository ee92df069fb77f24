/*
 * Runs on the viewer screen and ends the call through the shared endCall path with the cancelled
 * message.
 */
package com.lantazo.live;

import com.lantazo.ring.R;

/**
 * The call was cancelled (SDK event 118): the call views go.
 */
class CallCancelledUiRunnable implements Runnable {
	private final LiveStreamingViewerActivity activity;

	CallCancelledUiRunnable(LiveStreamingViewerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		CallFailedUiRunnable.endCall(activity, R.string.live_viewer_call_cancelled);
	}
}

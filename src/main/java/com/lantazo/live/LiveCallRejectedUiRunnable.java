/*
 * Passes the viewer activity and the rejected-call text to the static endCall helper of
 * CallFailedUiRunnable, which does all the work.
 */
package com.lantazo.live;

import com.lantazo.ring.R;

/**
 * The publisher turned this viewer's call request down: the request goes.
 */
class LiveCallRejectedUiRunnable implements Runnable {
	private final LiveStreamingViewerActivity activity;

	LiveCallRejectedUiRunnable(LiveStreamingViewerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		CallFailedUiRunnable.endCall(activity, R.string.live_viewer_call_rejected);
	}
}

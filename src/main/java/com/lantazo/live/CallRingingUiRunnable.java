/*
 * Runs on the viewer screen: it sets the ringing text and starts the call pulse, which a hold
 * later stops.
 */
package com.lantazo.live;

import com.lantazo.ring.R;

/**
 * The publisher's phone rings for this viewer's call (SDK event 85).
 */
class CallRingingUiRunnable implements Runnable {
	private final LiveStreamingViewerActivity activity;

	CallRingingUiRunnable(LiveStreamingViewerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.callStatusView.setText(R.string.live_viewer_call_ringing);
		activity.callPulseView.start();
	}
}

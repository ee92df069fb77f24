/*
 * Runs on the viewer screen and ends the pending call through the shared endCall path with the
 * busy message.
 */
package com.lantazo.live;

import com.lantazo.ring.R;

/**
 * The publisher is busy on another call (SDK event 87): the call request goes.
 */
class CallBusyUiRunnable implements Runnable {
	private final LiveStreamingViewerActivity activity;

	CallBusyUiRunnable(LiveStreamingViewerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		CallFailedUiRunnable.endCall(activity, R.string.live_viewer_call_busy);
	}
}

/*
 * Runs on the viewer screen when the call goes on hold; CallResumeUiRunnable starts the same pulse
 * again.
 */
package com.lantazo.live;

import com.lantazo.messenger.common.MessageUtils;
import com.lantazo.ring.R;

/**
 * The other side put the live call on hold (SDK event 95): the call pulse stops and the user is
 * told.
 */
class CallHoldUiRunnable implements Runnable {
	private final LiveStreamingViewerActivity activity;

	CallHoldUiRunnable(LiveStreamingViewerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.callPulseView.stop();
		MessageUtils.show(activity, activity.getString(R.string.live_viewer_call_on_hold));
	}
}

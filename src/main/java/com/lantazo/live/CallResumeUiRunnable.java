/*
 * Runs on the viewer screen when the call comes back from hold, undoing CallHoldUiRunnable by
 * starting the pulse again.
 */
package com.lantazo.live;

import com.lantazo.messenger.common.MessageUtils;
import com.lantazo.ring.R;

/**
 * The live call is back from hold (SDK event 96): the call pulse runs again and the user is told.
 */
class CallResumeUiRunnable implements Runnable {
	private final LiveStreamingViewerActivity activity;

	CallResumeUiRunnable(LiveStreamingViewerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.callPulseView.start();
		MessageUtils.show(activity, activity.getString(R.string.live_viewer_call_resumed));
	}
}

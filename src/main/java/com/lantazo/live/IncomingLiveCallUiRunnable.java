/*
 * On the viewer screen, a call whose caller id matches the session's publisher id marks the
 * session as on a live call of the given type and shows the request view with the connecting text.
 */
package com.lantazo.live;

import android.view.View;

import com.lantazo.live.model.LiveSession;
import com.lantazo.ring.R;

/**
 * The publisher calls this viewer back on its call request: the viewer is on a live call of that
 * media type (1 voice, 2 video) and waits for it to connect. Calls from anyone else are not taken.
 */
class IncomingLiveCallUiRunnable implements Runnable {
	private final LiveStreamingViewerActivity activity;
	private final long callerId;
	private final int callType;

	IncomingLiveCallUiRunnable(LiveStreamingViewerActivity activity, long callerId, int callType) {
		this.activity = activity;
		this.callerId = callerId;
		this.callType = callType;
	}

	@Override
	public void run() {
		// Any other caller returns before the session changes, so the call state stays as it was.
		if (callerId != LiveSession.getInstance().getPublisherId()) {
			return;
		}
		LiveSession.getInstance().setOnLiveCall(true);
		LiveSession.getInstance().setCallMediaType(callType);
		activity.callRequestLayout.setVisibility(View.VISIBLE);
		activity.callStatusView.setText(R.string.live_viewer_call_connecting);
	}
}

/*
 * Holds the end-of-call routine that the viewer screen's other call-ending tasks share, and runs
 * it here with the failure message.
 */
package com.lantazo.live;

import com.lantazo.live.model.LiveSession;
import com.lantazo.messenger.common.MessageUtils;
import com.lantazo.ring.R;

/**
 * The live call could not be connected (SDK events 98 to 102): the call views go and the user is
 * told.
 */
class CallFailedUiRunnable implements Runnable {
	private final LiveStreamingViewerActivity activity;

	CallFailedUiRunnable(LiveStreamingViewerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		endCall(activity, R.string.live_viewer_call_failed);
	}

	/** Ends this viewer's own live call on the user's side and tells why. */
	static void endCall(LiveStreamingViewerActivity activity, int messageId) {
		// The pending timeout run is removed first so it cannot fire after the call has already
		// ended.
		if (activity.callTimeoutRunnable != null) {
			activity.callHandler.removeCallbacks(activity.callTimeoutRunnable);
		}
		// The session flag is cleared before onCallBye, so the session no longer reports a call
		// while the views are torn down.
		LiveSession.getInstance().setOnLiveCall(false);
		activity.onCallBye();
		MessageUtils.show(activity, activity.getString(messageId));
	}
}

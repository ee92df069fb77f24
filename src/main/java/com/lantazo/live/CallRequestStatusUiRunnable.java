/*
 * Runs on the viewer screen with the request's user id, publisher id and status.
 */
package com.lantazo.live;

import com.lantazo.live.model.LiveSession;
import com.lantazo.ring.R;

/**
 * The server's answer to this viewer's call request to the publisher: status 1 takes it (the call
 * connects), status 0 turns it down; answers about other users or other lives are not shown.
 */
class CallRequestStatusUiRunnable implements Runnable {
	private final LiveStreamingViewerActivity activity;
	private final long userId;
	private final long publisherId;
	private final int status;

	CallRequestStatusUiRunnable(LiveStreamingViewerActivity activity, long userId, long publisherId, int status) {
		this.activity = activity;
		this.userId = userId;
		this.publisherId = publisherId;
		this.status = status;
	}

	@Override
	public void run() {
		// The publisher must be the current session's publisher and the user must be this
		// signed-in viewer; a mismatch on either drops the answer.
		if (publisherId != LiveSession.getInstance().getPublisherId() || userId != activity.userProfile.getUtId()) {
			return;
		}
		// Status 1 only changes the text to connecting and leaves the call views for later call
		// events; statuses other than 0 and 1 change nothing.
		if (status == 1) {
			activity.callStatusView.setText(R.string.live_viewer_call_connecting);
		} else if (status == 0) {
			CallFailedUiRunnable.endCall(activity, R.string.live_viewer_call_rejected);
		}
	}
}

/*
 * Runs on the viewer screen for calls between the publisher and other viewers; the partner's name,
 * picture and media type come from the session, not from the event.
 */
package com.lantazo.live;

import com.lantazo.live.model.LiveSession;

/**
 * A live call in this live changed state (1 connected, anything else over): the call view is
 * redrawn with the partner already known. This viewer's own call and other lives are left out.
 */
class CallStateUiRunnable implements Runnable {
	private final LiveStreamingViewerActivity activity;
	private final long publisherId;
	private final long calleeId;
	private final int state;

	CallStateUiRunnable(LiveStreamingViewerActivity activity, long publisherId, long calleeId, int state) {
		this.activity = activity;
		this.publisherId = publisherId;
		this.calleeId = calleeId;
		this.state = state;
	}

	@Override
	public void run() {
		if (publisherId != LiveSession.getInstance().getPublisherId() || calleeId == activity.userProfile.getUtId()) {
			return;
		}
		LiveSession session = LiveSession.getInstance();
		// A call time of 0 is passed because this event carries none.
		activity.updateLiveCallUi(publisherId, calleeId, state, session.getCallPartnerName(), session.getCallPartnerImageUrl(),
				session.getCallMediaType(), 0L);
	}
}

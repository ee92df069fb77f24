/*
 * Filters a gift notice before showSentGift draws it, using the publisher id stored in LiveSession
 * and the signed-in user's utId.
 */
package com.lantazo.live;

import com.lantazo.live.model.LiveInfo;
import com.lantazo.live.model.LiveSession;

/**
 * Shows a gift another viewer sent in this live; this user's own gifts were shown when sent.
 */
class GiftInfoUiRunnable implements Runnable {
	private final LiveStreamingViewerActivity activity;
	private final LiveInfo liveInfo;
	private final long userId;
	private final long publisherId;

	GiftInfoUiRunnable(LiveStreamingViewerActivity activity, LiveInfo liveInfo, long userId, long publisherId) {
		this.activity = activity;
		this.liveInfo = liveInfo;
		this.userId = userId;
		this.publisherId = publisherId;
	}

	@Override
	public void run() {
		// Both must hold: a gift to another publisher's live, or one whose sender is this user, is
		// dropped.
		if (publisherId == LiveSession.getInstance().getPublisherId() && userId != activity.userProfile.getUtId()) {
			activity.showSentGift(liveInfo, userId);
		}
	}
}

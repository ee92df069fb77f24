/*
 * Delegates to SelfBlockedUiRunnable.showSelfBlocked, so both kinds of block message lead to the
 * same closed chat input and the same text.
 */
package com.lantazo.live;

import com.lantazo.live.model.LiveFollower;

/**
 * This user was blocked from the live's chat (chat block notice): shown as SelfBlockedUiRunnable
 * does.
 */
class SelfBlockNoticeUiRunnable implements Runnable {
	private final LiveStreamingViewerActivity activity;
	private final LiveFollower follower;

	SelfBlockNoticeUiRunnable(LiveStreamingViewerActivity activity, LiveFollower follower) {
		this.activity = activity;
		this.follower = follower;
	}

	@Override
	public void run() {
		SelfBlockedUiRunnable.showSelfBlocked(activity);
	}
}

/*
 * Built with the activity and the updated follower, it calls UserBlockedUiRunnable.markBlocked, so
 * both kinds of notice change the viewers lists in exactly the same way.
 */
package com.lantazo.live;

import com.lantazo.live.model.LiveFollower;

/**
 * Another viewer was blocked from the live's chat (chat block notice): shown as
 * UserBlockedUiRunnable does.
 */
class UserBlockNoticeUiRunnable implements Runnable {
	private final LiveStreamingViewerActivity activity;
	private final LiveFollower follower;

	UserBlockNoticeUiRunnable(LiveStreamingViewerActivity activity, LiveFollower follower) {
		this.activity = activity;
		this.follower = follower;
	}

	@Override
	public void run() {
		UserBlockedUiRunnable.markBlocked(activity, follower);
	}
}

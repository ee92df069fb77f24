/*
 * Holds the follower from the live info event and, when run on the viewer screen, passes it to
 * FollowInfoUiRunnable.showFollow.
 */
package com.lantazo.live;

import com.lantazo.live.model.LiveFollower;

/**
 * Someone followed the publisher (live info type 2): shown as FollowInfoUiRunnable does.
 */
class FollowNoticeUiRunnable implements Runnable {
	private final LiveStreamingViewerActivity activity;
	private final LiveFollower follower;

	FollowNoticeUiRunnable(LiveStreamingViewerActivity activity, LiveFollower follower) {
		this.activity = activity;
		this.follower = follower;
	}

	@Override
	public void run() {
		FollowInfoUiRunnable.showFollow(activity, follower);
	}
}

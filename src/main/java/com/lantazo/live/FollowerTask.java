/*
 * Runs on the publisher screen and raises the session's follower count by reading it and writing
 * it back one higher, so a count of 12 becomes 13.
 */
package com.lantazo.live;

import com.lantazo.live.model.LiveFollower;
import com.lantazo.live.model.LiveSession;

/** A viewer followed the publisher: the live's follower count goes up by one. */
public class FollowerTask implements Runnable {
	private final LiveStreamingPublisherActivity activity;
	private final LiveFollower follower;

	public FollowerTask(LiveStreamingPublisherActivity activity, LiveFollower follower) {
		this.activity = activity;
		this.follower = follower;
	}

	@Override
	public void run() {
		LiveSession.getInstance().setFollowerCount(LiveSession.getInstance().getFollowerCount() + 1);
	}
}

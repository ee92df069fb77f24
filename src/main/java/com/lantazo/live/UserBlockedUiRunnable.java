/*
 * Both this runnable and UserBlockNoticeUiRunnable go through the static markBlocked, which swaps
 * the given follower object into each of the activity's four viewers lists, types 0 to 3.
 */
package com.lantazo.live;

import com.lantazo.live.model.LiveFollower;

import java.util.ArrayList;
import java.util.List;

/**
 * Another viewer was blocked from the live's chat: the viewers lists mark that viewer as blocked.
 */
class UserBlockedUiRunnable implements Runnable {
	private final LiveStreamingViewerActivity activity;
	private final LiveFollower follower;

	UserBlockedUiRunnable(LiveStreamingViewerActivity activity, LiveFollower follower) {
		this.activity = activity;
		this.follower = follower;
	}

	@Override
	public void run() {
		markBlocked(activity, follower);
	}

	/** Replaces the viewer's entry in each viewers list that holds it by the blocked one. */
	static void markBlocked(LiveStreamingViewerActivity activity, LiveFollower follower) {
		for (int listType = 0; listType <= 3; listType++) {
			// The routine edits a copy and writes it back only when a match was made, so lists
			// that lack the viewer are never reset.
			List<LiveFollower> viewers = new ArrayList<LiveFollower>(activity.getViewers(listType));
			boolean found = false;
			for (int i = 0; i < viewers.size(); i++) {
				// Every entry with the same user id is replaced, so duplicate entries all change.
				if (viewers.get(i).getUserId() == follower.getUserId()) {
					viewers.set(i, follower);
					found = true;
				}
			}
			if (found) {
				activity.setViewers(listType, viewers);
			}
		}
	}
}

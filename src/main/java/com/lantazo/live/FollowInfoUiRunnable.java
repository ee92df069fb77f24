/*
 * Runs on the viewer screen. showFollow is shared with FollowNoticeUiRunnable so that both follow
 * events update the screen in the same way.
 */
package com.lantazo.live;

import android.view.View;

import com.lantazo.live.model.LiveFollower;
import com.lantazo.live.model.LiveSession;

/**
 * Someone followed the publisher: the follow layer flashes; when it is this user, the live counts
 * as followed and the follow button goes.
 */
class FollowInfoUiRunnable implements Runnable {
	private final LiveStreamingViewerActivity activity;
	private final LiveFollower follower;

	FollowInfoUiRunnable(LiveStreamingViewerActivity activity, LiveFollower follower) {
		this.activity = activity;
		this.follower = follower;
	}

	@Override
	public void run() {
		showFollow(activity, follower);
	}

	static void showFollow(LiveStreamingViewerActivity activity, LiveFollower follower) {
		// Only a follower id equal to this viewer's own marks the session as following and hides
		// the follow button; anyone else's follow only shows the flash.
		if (follower.getUserId() == activity.userProfile.getUtId()) {
			LiveSession.getInstance().setFollowing(true);
			activity.followPublisherLayout.setVisibility(View.GONE);
		}
		flash(activity.followAnimationView);
	}

	/** Shows the layer at once and fades it out. */
	static void flash(View layer) {
		// Cancelling first restarts the fade from full opacity rather than continuing the old one,
		// so two follows half a second apart each get a full 1.5-second fade.
		layer.animate().cancel();
		layer.setAlpha(1F);
		layer.animate().alpha(0F).setDuration(1500).start();
	}
}

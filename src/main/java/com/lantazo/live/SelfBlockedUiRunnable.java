/*
 * run and the static showSelfBlocked share one path, which SelfBlockNoticeUiRunnable also calls
 * directly.
 */
package com.lantazo.live;

import android.view.View;

import com.lantazo.live.model.LiveFollower;
import com.lantazo.messenger.common.MessageUtils;
import com.lantazo.ring.R;

/**
 * This user was blocked from the live's chat: the chat input closes and the user is told.
 */
class SelfBlockedUiRunnable implements Runnable {
	private final LiveStreamingViewerActivity activity;
	private final LiveFollower follower;

	SelfBlockedUiRunnable(LiveStreamingViewerActivity activity, LiveFollower follower) {
		this.activity = activity;
		this.follower = follower;
	}

	@Override
	public void run() {
		showSelfBlocked(activity);
	}

	static void showSelfBlocked(LiveStreamingViewerActivity activity) {
		// hideChatInput runs only while the chat bar is visible, so a repeated block notice just
		// shows the message again.
		if (activity.chatBottomView.getVisibility() == View.VISIBLE) {
			activity.hideChatInput();
		}
		// The message shows whether or not the input was open.
		MessageUtils.show(activity, activity.getString(R.string.live_chat_access_block_msg));
	}
}

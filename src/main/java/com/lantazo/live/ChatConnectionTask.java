/*
 * Runs on the publisher screen; before the live has started, the chat bar is left in whatever
 * state it is in.
 */
package com.lantazo.live;

import android.view.View;

/**
 * The chat server connection changed (events 98 to 103): the chat bar shows again once the live
 * runs.
 */
public class ChatConnectionTask implements Runnable {
	private final LiveStreamingPublisherActivity activity;

	public ChatConnectionTask(LiveStreamingPublisherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.liveStarted) {
			activity.chatBar.setVisibility(View.VISIBLE);
		}
	}
}

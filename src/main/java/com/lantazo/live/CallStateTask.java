/*
 * Runs on the publisher screen after a state change and checks the session's call flag, not the
 * new state itself.
 */
package com.lantazo.live;

import android.view.View;

import com.lantazo.live.model.LiveSession;

/**
 * A live call's state changed: the calling view goes once no call is connected with the
 * publisher.
 */
public class CallStateTask implements Runnable {
	private final LiveStreamingPublisherActivity activity;

	public CallStateTask(LiveStreamingPublisherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (!LiveSession.getInstance().isOnLiveCall()) {
			activity.callRequestLayout.setVisibility(View.GONE);
		}
	}
}

package com.lantazo.live;

import com.lantazo.live.model.LiveSession;

/** The init request (2000) succeeded: the page's name, now known, is shown as the title. */
public class InitLiveSuccessTask implements Runnable {
	private final LiveStreamingPublisherActivity activity;

	public InitLiveSuccessTask(LiveStreamingPublisherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.titleView.setText(LiveSession.getInstance().getLiveTitle());
	}
}

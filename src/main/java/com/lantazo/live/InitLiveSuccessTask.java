/*
 * Reads the page name from the LiveSession singleton when it runs, not when it is built, and
 * writes it to the publisher name view.
 */
package com.lantazo.live;

import com.lantazo.live.model.LiveSession;

/**
 * The init request (2000) succeeded: the name of the page the live goes out as, now known, is
 * shown.
 */
public class InitLiveSuccessTask implements Runnable {
	private final LiveStreamingPublisherActivity activity;

	public InitLiveSuccessTask(LiveStreamingPublisherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.publisherNameText.setText(LiveSession.getInstance().getPageName());
	}
}

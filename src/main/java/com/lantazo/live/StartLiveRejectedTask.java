/*
 * Undoes the start steps on the publisher: the started flag, the timer, the countdown and waiting
 * views, and the live controls.
 */
package com.lantazo.live;

import android.view.View;

/**
 * The server refused the live (rc 84): the countdown and controls go; the screen shows the
 * server's message.
 */
public class StartLiveRejectedTask implements Runnable {
	private final LiveStreamingPublisherActivity activity;

	public StartLiveRejectedTask(LiveStreamingPublisherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.liveStarted = false;
		// liveTimer can be null here, so it is checked before stop is called.
		if (activity.liveTimer != null) {
			activity.liveTimer.stop();
		}
		activity.countdownView.setVisibility(View.GONE);
		activity.waitingView.setVisibility(View.GONE);
		activity.enableLiveControls(false);
	}
}

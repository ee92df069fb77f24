/*
 * Shows the waiting view again. StartLiveSuccessTask and StartLiveRejectedTask are the ones that
 * hide it.
 */
package com.lantazo.live;

import android.view.View;

/** The server asked for the start again (rc 85): the waiting view stays up while it is resent. */
public class StartLiveRetryTask implements Runnable {
	private final LiveStreamingPublisherActivity activity;

	public StartLiveRetryTask(LiveStreamingPublisherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.waitingView.setVisibility(View.VISIBLE);
	}
}

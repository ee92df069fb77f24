/*
 * Reads the title from the shared LiveSession. Publishing starts last, after the waiting view is
 * hidden and the top bar is shown.
 */
package com.lantazo.live;

import android.view.View;

import com.lantazo.live.model.LiveSession;

/**
 * The start request (2001) succeeded: the live is on; the waiting view goes, the top bar shows
 * the title, and the stream goes to the media server (which answers with event 67).
 */
public class StartLiveSuccessTask implements Runnable {
	private final LiveStreamingPublisherActivity activity;

	public StartLiveSuccessTask(LiveStreamingPublisherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.waitingView.setVisibility(View.GONE);
		activity.topBar.setVisibility(View.VISIBLE);
		activity.titleView.setText(LiveSession.getInstance().getLiveTitle());
		// Called after the view changes, so the screen is already in its live layout when
		// streaming begins.
		activity.startPublishing();
	}
}

/*
 * Swaps the video for the background image and shows a waiting notice through
 * StreamEndedUiRunnable.showNotice. PublisherResumedUiRunnable reverses each step.
 */
package com.lantazo.live;

import android.view.View;

import com.lantazo.ring.R;

/**
 * The publisher's stream stopped for a while (SDK event 1010): the publisher's picture and a notice
 * replace the video until the publisher is back.
 */
class PublisherUnavailableUiRunnable implements Runnable {
	private final LiveStreamingViewerActivity activity;

	PublisherUnavailableUiRunnable(LiveStreamingViewerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// INVISIBLE rather than GONE keeps the video container's place in the layout for when it
		// shows again.
		activity.videoContainer.setVisibility(View.INVISIBLE);
		activity.publisherBackgroundImage.setVisibility(View.VISIBLE);
		StreamEndedUiRunnable.showNotice(activity, activity.getString(R.string.live_viewer_publisher_away), true);
	}
}

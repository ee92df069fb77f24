/*
 * Undoes what PublisherUnavailableUiRunnable showed: the notice text, loader and background image
 * go, and the video container comes back.
 */
package com.lantazo.live;

import android.view.View;

import com.lantazo.live.model.LiveSession;

/**
 * The publisher's stream is back (SDK event 1011): the notice goes and the video shows again,
 * unless the publisher's camera is off.
 */
class PublisherResumedUiRunnable implements Runnable {
	private final LiveStreamingViewerActivity activity;

	PublisherResumedUiRunnable(LiveStreamingViewerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Clearing this flag lets PublisherInfoUiRunnable restore the video again on a later
		// camera change.
		activity.publisherLeft = false;
		activity.cameraOffText.setVisibility(View.GONE);
		activity.showLoader(false);
		activity.videoContainer.setVisibility(View.VISIBLE);
		activity.publisherBackgroundImage.setVisibility(View.INVISIBLE);
		if (LiveSession.getInstance().getCameraState() == 1) {
			activity.updateCounters();
		}
	}
}

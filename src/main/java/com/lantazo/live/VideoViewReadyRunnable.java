/*
 * Holds only the activity and hands the whole job to its setupStreamPager method when the posted
 * task runs.
 */
package com.lantazo.live;

/**
 * Runs once the video view is laid out: the vertical pager is set up over it with the streams the
 * viewer can swipe through.
 */
class VideoViewReadyRunnable implements Runnable {
	private final LiveStreamingViewerActivity activity;

	VideoViewReadyRunnable(LiveStreamingViewerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.setupStreamPager();
	}
}

/*
 * Delegates to StreamEndedUiRunnable.showEndState, so a publisher leaving and a stream ending look
 * the same on the viewer.
 */
package com.lantazo.live;

/**
 * The publisher left the live: the viewer shows its end state.
 */
class PublisherLeftUiRunnable implements Runnable {
	private final LiveStreamingViewerActivity activity;

	PublisherLeftUiRunnable(LiveStreamingViewerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		StreamEndedUiRunnable.showEndState(activity);
	}
}

/*
 * Clears the shared LiveConstants.isPlaybackStarted flag, then shows a reconnecting notice with
 * the loading pulse through showNotice.
 */
package com.lantazo.live;

import com.lantazo.ring.R;
import com.lantazo.live.utils.LiveConstants;

/**
 * The stream broke off (SDK event 68): the viewer waits for it with the loading pulse and a notice.
 */
class StreamInterruptedUiRunnable implements Runnable {
	private final LiveStreamingViewerActivity activity;

	StreamInterruptedUiRunnable(LiveStreamingViewerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Cleared before the notice, so code that reads the shared flag sees playback as stopped.
		LiveConstants.isPlaybackStarted = false;
		StreamEndedUiRunnable.showNotice(activity, activity.getString(R.string.live_viewer_reconnecting), true);
	}
}

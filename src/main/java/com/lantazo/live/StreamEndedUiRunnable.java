/*
 * Holds the viewer's end-state code and the shared notice helper, both static so other runnables
 * call them directly. PublisherLeftUiRunnable uses showEndState, and the unavailable and
 * interrupted runnables use showNotice with the waiting pulse.
 */
package com.lantazo.live;

import android.view.View;

import com.lantazo.live.model.LiveSession;
import com.lantazo.ring.R;

/**
 * Shows the end state of a live that is over: the video and the panels go, the publisher's
 * picture stays with a notice, and the back key then closes the viewer.
 */
class StreamEndedUiRunnable implements Runnable {
	private final LiveStreamingViewerActivity activity;

	StreamEndedUiRunnable(LiveStreamingViewerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		showEndState(activity);
	}

	static void showEndState(LiveStreamingViewerActivity activity) {
		// Set first. PublisherInfoUiRunnable checks this flag, so a later camera change cannot
		// bring the video back after the end.
		activity.isStreamEnded = true;
		LiveSession.getInstance().setLiveViewing(false);
		if (activity.isGiftPanelOpen) {
			// The flag is cleared before toggleGiftPanel is called to close the panel.
			activity.isGiftPanelOpen = false;
			activity.toggleGiftPanel(false, activity.giftPanel);
		}
		// Chat input is hidden only when its bar is visible, as in SelfBlockedUiRunnable.
		if (activity.chatBottomView.getVisibility() == View.VISIBLE) {
			activity.hideChatInput();
		}
		activity.callRequestLayout.setVisibility(View.GONE);
		activity.setCallViewVisible(false, false);
		activity.footerLayout.setVisibility(View.GONE);
		// INVISIBLE keeps the container's layout place while the background image covers the
		// screen.
		activity.videoContainer.setVisibility(View.INVISIBLE);
		activity.publisherBackgroundImage.setVisibility(View.VISIBLE);
		activity.cameraOffAnimation.stop();
		activity.cameraOffAnimation.setVisibility(View.GONE);
		showNotice(activity, activity.getString(R.string.live_viewer_stream_ended), false);
	}

	/** Shows a notice in the middle of the screen, with the loading pulse while something is awaited. */
	static void showNotice(LiveStreamingViewerActivity activity, String notice, boolean waiting) {
		activity.loadingView.setVisibility(View.VISIBLE);
		if (waiting) {
			activity.loadingAnimation.setVisibility(View.VISIBLE);
			activity.loadingAnimation.start();
		} else {
			// With waiting false, the pulse is stopped and removed, so only the text stays, as in
			// the end state.
			activity.loadingAnimation.stop();
			activity.loadingAnimation.setVisibility(View.GONE);
		}
		// cameraOffText doubles as the notice line. The resumed and info runnables hide it again.
		activity.cameraOffText.setText(notice);
		activity.cameraOffText.setVisibility(View.VISIBLE);
	}
}

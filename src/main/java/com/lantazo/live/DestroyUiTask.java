/*
 * Runs on the publisher screen as it closes. It removes the two posted start runs from their
 * handlers, stops the live timer if there is one, dismisses the top viewers dialog if it is shown,
 * and clears the live view in CallViewRegistry.
 */
package com.lantazo.live;

import com.lantazo.voicecall.CallViewRegistry;

/**
 * The publisher screen going away: stops its pending runs and timer and lets go of its dialogs
 * and chat view.
 */
public class DestroyUiTask implements Runnable {
	private final LiveStreamingPublisherActivity activity;

	public DestroyUiTask(LiveStreamingPublisherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.delayHandler.removeCallbacks(activity.showLiveRunnable);
		activity.startLiveHandler.removeCallbacks(activity.startLiveRunnable);
		if (activity.liveTimer != null) {
			activity.liveTimer.stop();
		}
		if (activity.topViewersDialog != null && activity.topViewersDialog.isAdded()) {
			// Dismissing with state loss allowed avoids the exception a plain dismiss throws once
			// the activity's state has been saved.
			activity.topViewersDialog.dismissAllowingStateLoss();
		}
		CallViewRegistry.getInstance().setLiveView(null);
	}
}

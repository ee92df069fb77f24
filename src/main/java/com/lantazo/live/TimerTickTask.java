/*
 * Each tick checks the publisher activity's timer. Because the visibility test is part of the
 * condition, the swap happens once: later ticks that still read zero find the countdown already
 * gone.
 */
package com.lantazo.live;

import android.view.View;

/**
 * A second of the live timer: when the countdown has run out it goes and the live controls show.
 */
public class TimerTickTask implements Runnable {
	private final LiveStreamingPublisherActivity activity;

	public TimerTickTask(LiveStreamingPublisherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.liveTimer.getRemaining() == 0
				&& activity.countdownView.getVisibility() == View.VISIBLE) {
			activity.countdownView.setVisibility(View.GONE);
			activity.showLiveControls();
		}
	}
}

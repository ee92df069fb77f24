/*
 * Stops the liveTimer chronometer first, then calls stopLive, which its liveEnded flag lets run
 * only once per activity.
 */
package com.lantazo.live;

/**
 * The live reached its time limit: it is ended, which sends the end request and opens the end
 * screen with its summary.
 */
public class LiveEndTask implements Runnable {
	private final LiveStreamingPublisherActivity activity;

	public LiveEndTask(LiveStreamingPublisherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.liveTimer.stop();
		activity.stopLive();
	}
}

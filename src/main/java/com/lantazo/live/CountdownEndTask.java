/*
 * Posted to the publisher screen, it only calls startLive and keeps no state of its own.
 */
package com.lantazo.live;

/** Profile type 10 has no start step: a second into the countdown the live is started. */
public class CountdownEndTask implements Runnable {
	private final LiveStreamingPublisherActivity activity;

	public CountdownEndTask(LiveStreamingPublisherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.startLive();
	}
}

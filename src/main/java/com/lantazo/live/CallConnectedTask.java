/*
 * Runs on the publisher screen and asks it to pause its stream, passing true.
 */
package com.lantazo.live;

/** A phone call was answered during the live: the stream pauses while it goes on. */
public class CallConnectedTask implements Runnable {
	private final LiveStreamingPublisherActivity activity;

	public CallConnectedTask(LiveStreamingPublisherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.pauseStream(true);
	}
}

package com.lantazo.live;

/** The live reached its time limit: it is ended and the end screen opens with its summary. */
public class LiveEndTask implements Runnable {
	private final LiveStreamingPublisherActivity activity;

	public LiveEndTask(LiveStreamingPublisherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.stopLive();
	}
}

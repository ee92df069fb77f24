/*
 * Only calls sendLiveInit on the publisher activity. The one-second wait is not in this class; it
 * comes from how the Runnable is posted.
 */
package com.lantazo.live;

/**
 * A second after the register signal: sends the start request (2001) with the title and settings
 * the start step stored; its answer puts the stream on the media server.
 */
public class SdkRegisterTask implements Runnable {
	private final LiveStreamingPublisherActivity activity;

	public SdkRegisterTask(LiveStreamingPublisherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.sendLiveInit();
	}
}

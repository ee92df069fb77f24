/*
 * Hides the reconnecting view first, then switches the streaming controls on. A registration after
 * a reconnect therefore also clears that view.
 */
package com.lantazo.live;

/** The publisher is registered with the media server (event 67): the stream is on air. */
public class PublisherRegisterSuccessTask implements Runnable {
	private final LiveStreamingPublisherActivity activity;

	public PublisherRegisterSuccessTask(LiveStreamingPublisherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.showReconnecting(false);
		activity.setStreamingControls(true);
	}
}

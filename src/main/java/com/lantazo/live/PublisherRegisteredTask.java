/*
 * Only switches the publisher's live controls on. StartLiveRejectedTask switches them off again
 * through the same method.
 */
package com.lantazo.live;

/** The SDK took the publisher's registration: the live controls become usable. */
public class PublisherRegisteredTask implements Runnable {
	private final LiveStreamingPublisherActivity activity;

	public PublisherRegisteredTask(LiveStreamingPublisherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.enableLiveControls(true);
	}
}

/*
 * Hides the reconnecting view only, the same call PublisherRegisterSuccessTask makes first. The
 * streaming controls keep their state.
 */
package com.lantazo.live;

/** The stream is through again (event 96): the reconnecting view goes. */
public class StreamRecoveryTask implements Runnable {
	private final LiveStreamingPublisherActivity activity;

	public StreamRecoveryTask(LiveStreamingPublisherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.showReconnecting(false);
	}
}

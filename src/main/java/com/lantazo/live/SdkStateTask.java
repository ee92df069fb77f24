/*
 * Switches the streaming controls off through setStreamingControls, the same method
 * PublisherRegisterSuccessTask uses to switch them on.
 */
package com.lantazo.live;

/**
 * The media server stopped taking the stream (event 69): the controls go back to their idle
 * state.
 */
public class SdkStateTask implements Runnable {
	private final LiveStreamingPublisherActivity activity;

	public SdkStateTask(LiveStreamingPublisherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.setStreamingControls(false);
	}
}

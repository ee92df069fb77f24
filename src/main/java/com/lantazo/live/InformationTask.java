/*
 * Holds one text and, when run, passes it unchanged to MessageUtils.show with the publisher
 * activity as context; nothing else changes.
 */
package com.lantazo.live;

import com.lantazo.messenger.common.MessageUtils;

/** Shows an information the SDK sent about the live. */
public class InformationTask implements Runnable {
	private final LiveStreamingPublisherActivity activity;
	private final String information;

	public InformationTask(LiveStreamingPublisherActivity activity, String information) {
		this.activity = activity;
		this.information = information;
	}

	@Override
	public void run() {
		MessageUtils.show(activity, information);
	}
}

/*
 * The viewer screen's counterpart of InformationTask: the stored text goes unchanged to
 * MessageUtils.show with the viewer activity as context.
 */
package com.lantazo.live;

import com.lantazo.messenger.common.MessageUtils;

/**
 * Shows an information the live SDK sent.
 */
class InformationUiRunnable implements Runnable {
	private final LiveStreamingViewerActivity activity;
	private final String information;

	InformationUiRunnable(LiveStreamingViewerActivity activity, String information) {
		this.activity = activity;
		this.information = information;
	}

	@Override
	public void run() {
		MessageUtils.show(activity, information);
	}
}

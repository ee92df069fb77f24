/*
 * Runs on the publisher screen when the called viewer is busy: it shows a busy notice, then hides
 * the call request layout.
 */
package com.lantazo.live;

import android.view.View;

import com.lantazo.messenger.common.MessageUtils;
import com.lantazo.ring.R;

/** The viewer being called is busy (event 87): the calling view goes. */
public class CallBusyTask implements Runnable {
	private final LiveStreamingPublisherActivity activity;

	public CallBusyTask(LiveStreamingPublisherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		MessageUtils.show(activity, activity.getString(R.string.live_publisher_busy));
		activity.callRequestLayout.setVisibility(View.GONE);
	}
}

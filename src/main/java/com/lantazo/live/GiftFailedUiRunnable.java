/*
 * Handles a refused gift on the viewer screen with the reply as given: it restores the send
 * button's full opacity, then picks the text to show and passes it to MessageUtils.show.
 */
package com.lantazo.live;

import com.lantazo.messenger.common.MessageUtils;
import com.lantazo.ring.R;
import com.lantazo.utils.ResponseKeys;

import org.json.JSONObject;

/**
 * A gift was refused (1040/1078 without success): the user is told why, with the server's
 * message when it gave one, and the send button is usable again.
 */
class GiftFailedUiRunnable implements Runnable {
	private final LiveStreamingViewerActivity activity;
	private final JSONObject response;

	GiftFailedUiRunnable(LiveStreamingViewerActivity activity, JSONObject response) {
		this.activity = activity;
		this.response = response;
	}

	@Override
	public void run() {
		if (activity.giftSendButton != null) {
			activity.giftSendButton.setAlpha(1.0F);
		}
		String message = response == null ? "" : response.optString(ResponseKeys.MESSAGE);
		// A null reply, a missing message key or an empty message all use the resource text
		// instead.
		if (message.length() == 0) {
			message = activity.getString(R.string.live_viewer_gift_failed);
		}
		MessageUtils.show(activity, message);
	}
}

/*
 * Handles the reply to a vote on the viewer screen. It turns the vote holder back on first, then
 * decides whether to show a message through MessageUtils.
 */
package com.lantazo.live;

import com.lantazo.messenger.common.MessageUtils;
import com.lantazo.ring.R;

/**
 * The server answered this viewer's vote: the vote button is usable again, and a refused vote
 * (any reason code but 0) is explained with the server's text.
 */
class VoteResponseUiRunnable implements Runnable {
	private final LiveStreamingViewerActivity activity;
	private final int reasonCode;
	private final String information;

	VoteResponseUiRunnable(LiveStreamingViewerActivity activity, int reasonCode, String information) {
		this.activity = activity;
		this.reasonCode = reasonCode;
		this.information = information;
	}

	@Override
	public void run() {
		activity.voteHolder.setEnabled(true);
		if (reasonCode != 0) {
			// A null or empty server text falls back to the app's own vote-failed string, so a
			// refusal always shows some message.
			String message = information == null || information.length() == 0 ? activity.getString(R.string.live_viewer_vote_failed) : information;
			MessageUtils.show(activity, message);
		}
	}
}

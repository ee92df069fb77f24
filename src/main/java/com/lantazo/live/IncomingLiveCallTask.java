/*
 * Runs on the publisher screen with the caller's details: it first writes the call's media type
 * and partner into the LiveSession singleton, then fills the request view with the caller's name
 * and the incoming-call text and shows it.
 */
package com.lantazo.live;

import android.view.View;

import com.lantazo.live.model.LiveSession;
import com.lantazo.ring.R;

/**
 * A viewer calls the publisher: the caller is kept in the live session and shown in the calling
 * view.
 */
public class IncomingLiveCallTask implements Runnable {
	private final LiveStreamingPublisherActivity activity;
	private final String fullname;
	private final String publisherName;
	private final long publisherId;
	private final int status;

	public IncomingLiveCallTask(LiveStreamingPublisherActivity activity, String fullname, String publisherName, long publisherId, int status) {
		this.activity = activity;
		this.fullname = fullname;
		this.publisherName = publisherName;
		this.publisherId = publisherId;
		this.status = status;
	}

	@Override
	public void run() {
		LiveSession.getInstance().setCallMediaType(status);
		// publisherId here is the caller's id, kept as the call partner.
		LiveSession.getInstance().setCallPartnerId(publisherId);
		LiveSession.getInstance().setCallPartnerName(publisherName);
		// The value passed as fullname is stored as the partner's image url.
		LiveSession.getInstance().setCallPartnerImageUrl(fullname);
		activity.callRequestNameText.setText(publisherName);
		activity.callStatusView.setText(R.string.live_publisher_incoming_call);
		activity.callRequestLayout.setVisibility(View.VISIBLE);
	}
}

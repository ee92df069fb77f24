/*
 * Takes every field of a gift notice on the viewer screen: after the publisher check the price is
 * added to the session's coin total and the coin label is rewritten; for another sender a LiveInfo
 * is built from the fields and handed to showSentGift.
 */
package com.lantazo.live;

import com.lantazo.live.model.LiveInfo;
import com.lantazo.live.model.LiveSession;
import com.lantazo.live.utils.LiveConstants;

/**
 * A gift reached the publisher of this live: its price adds to the live's coins, and a gift of
 * another viewer is shown (this user's own gifts were shown when sent). Gifts of other lives are
 * left out.
 */
class LiveGiftUiRunnable implements Runnable {
	private final LiveStreamingViewerActivity activity;
	private final long publisherId;
	private final long userId;
	private final String viewerName;
	private final String viewerImageUrl;
	private final int senderStar;
	private final int senderLevel;
	private final long giftId;
	private final String giftName;
	private final int giftPrice;

	LiveGiftUiRunnable(LiveStreamingViewerActivity activity, long publisherId, long userId, String viewerName, String viewerImageUrl, int senderStar, int senderLevel, long giftId, String giftName, int giftPrice) {
		this.activity = activity;
		this.publisherId = publisherId;
		this.userId = userId;
		this.viewerName = viewerName;
		this.viewerImageUrl = viewerImageUrl;
		this.senderStar = senderStar;
		this.senderLevel = senderLevel;
		this.giftId = giftId;
		this.giftName = giftName;
		this.giftPrice = giftPrice;
	}

	@Override
	public void run() {
		if (publisherId != LiveSession.getInstance().getPublisherId()) {
			return;
		}
		// Example: a total of 500 and a gift priced 20 store 520, which formatCount turns into the
		// label's text.
		LiveSession.getInstance().setTotalCoins(LiveSession.getInstance().getTotalCoins() + giftPrice);
		activity.coinCountText.setText(LiveConstants.formatCount(LiveSession.getInstance().getTotalCoins()));
		// This user's own gift still adds its price above but is not drawn a second time.
		if (userId != activity.userProfile.getUtId()) {
			LiveInfo gift = new LiveInfo();
			// showSentGift passes info type 2 to the chat adapter as the row type.
			gift.setInfoType(2);
			gift.setSenderId(userId);
			gift.setSenderName(viewerName);
			gift.setSenderImageUrl(viewerImageUrl);
			gift.setSenderStar(senderStar);
			gift.setSenderLevel(senderLevel);
			gift.setGiftId(giftId);
			gift.setGiftName(giftName);
			gift.setGiftPrice(giftPrice);
			activity.showSentGift(gift, userId);
		}
	}
}

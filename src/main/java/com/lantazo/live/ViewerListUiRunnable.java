/*
 * Checks the publisher id against the session, then writes the given total into the session and
 * into the count text, formatted by LiveConstants.formatCount.
 */
package com.lantazo.live;

import com.lantazo.live.model.LiveSession;
import com.lantazo.live.utils.LiveConstants;
import com.lantazo.voicesdk.ViewerDTO;

import java.util.ArrayList;

/**
 * The live's viewer list arrived: its total becomes the live's viewer count. Lists of another live
 * are left out.
 */
class ViewerListUiRunnable implements Runnable {
	private final LiveStreamingViewerActivity activity;
	private final ArrayList<ViewerDTO> viewerList;
	private final long publisherId;
	private final int totalViewer;

	ViewerListUiRunnable(LiveStreamingViewerActivity activity, ArrayList<ViewerDTO> viewerList, long publisherId, int totalViewer) {
		this.activity = activity;
		this.viewerList = viewerList;
		this.publisherId = publisherId;
		this.totalViewer = totalViewer;
	}

	@Override
	public void run() {
		if (publisherId != LiveSession.getInstance().getPublisherId()) {
			return;
		}
		// The total replaces the earlier value rather than adding to it, so a smaller number
		// lowers the shown count.
		LiveSession.getInstance().setTotalViewers(totalViewer);
		activity.viewerCountText.setText(LiveConstants.formatCount(totalViewer));
	}
}

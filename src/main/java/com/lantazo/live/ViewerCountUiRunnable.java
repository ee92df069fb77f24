/*
 * Works on the first viewers list (type 0) through a copy that is written back with setViewers.
 * The activity's list is therefore replaced whole rather than edited in place.
 */
package com.lantazo.live;

import com.lantazo.live.model.LiveFollower;
import com.lantazo.live.model.LiveSession;
import com.lantazo.live.utils.LiveConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * A viewer joined (update type 1) or left (any other type) this live: the viewer count becomes the
 * total the server counted, and the viewers list gains or loses that viewer. Updates of another
 * live are left out.
 */
class ViewerCountUiRunnable implements Runnable {
	private final LiveStreamingViewerActivity activity;
	private final int updateType;
	private final long publisherId;
	private final long viewerId;
	private final int viewerStar;
	private final String viewerName;
	private final String viewerImageUrl;
	private final int totalViewer;
	private final int viewerLevel;
	private final int viewerRank;
	private final int totalCoin;

	ViewerCountUiRunnable(LiveStreamingViewerActivity activity, int updateType, long publisherId, long viewerId, int viewerStar, String viewerName, String viewerImageUrl, int totalViewer, int viewerLevel, int viewerRank, int totalCoin) {
		this.activity = activity;
		this.updateType = updateType;
		this.publisherId = publisherId;
		this.viewerId = viewerId;
		this.viewerStar = viewerStar;
		this.viewerName = viewerName;
		this.viewerImageUrl = viewerImageUrl;
		this.totalViewer = totalViewer;
		this.viewerLevel = viewerLevel;
		this.viewerRank = viewerRank;
		this.totalCoin = totalCoin;
	}

	@Override
	public void run() {
		if (publisherId != LiveSession.getInstance().getPublisherId()) {
			return;
		}
		// The server's total replaces the session value outright, so it can fall as well as rise,
		// unlike the running maximum kept by ViewerCountTask.
		LiveSession.getInstance().setTotalViewers(totalViewer);
		activity.viewerCountText.setText(LiveConstants.formatCount(totalViewer));

		List<LiveFollower> viewers = new ArrayList<LiveFollower>(activity.getViewers(0));
		// Every existing entry for this viewer is removed first, so a join can never leave
		// duplicates. The loop walks backwards so that a removal does not shift entries it has yet
		// to visit.
		for (int i = viewers.size() - 1; i >= 0; i--) {
			if (viewers.get(i).getUserId() == viewerId) {
				viewers.remove(i);
			}
		}
		// A join puts a fresh entry, holding only id, publisher, name and image, at the front. For
		// example, the list [A, B] plus a join by B becomes [B, A].
		if (updateType == 1) {
			LiveFollower viewer = new LiveFollower();
			viewer.setUserId(viewerId);
			viewer.setPublisherId(publisherId);
			viewer.setName(viewerName);
			viewer.setImageUrl(viewerImageUrl);
			viewers.add(0, viewer);
		}
		activity.setViewers(0, viewers);
	}
}

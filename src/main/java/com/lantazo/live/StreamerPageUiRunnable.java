/*
 * Moves the streams gathered in activity.streamerMap into the viewer's list and the shared
 * LiveConstants swipe list. It then stores where the next page starts for the action that asked
 * for it.
 */
package com.lantazo.live;

import com.lantazo.live.model.LiveStream;
import com.lantazo.live.utils.LiveConstants;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * A complete page of streams arrived: they join the streams the viewer can swipe to, heaviest
 * first, after those already there, and the next page starts after them. An empty page means the
 * list has no more.
 */
class StreamerPageUiRunnable implements Runnable {
	private final LiveStreamingViewerActivity activity;
	private final int action;
	private final JSONObject response;

	StreamerPageUiRunnable(LiveStreamingViewerActivity activity, int action, JSONObject response) {
		this.activity = activity;
		this.action = action;
		this.response = response;
	}

	@Override
	public void run() {
		ArrayList<LiveStream> page = new ArrayList<LiveStream>(activity.streamerMap.values());
		// Cleared so the next page collects into an empty map.
		activity.streamerMap.clear();
		activity.sortStreamersByWeight(page);
		activity.streamerList.addAll(page);
		LiveConstants.LIVE_SWIPABLE_USER_LIST.addAll(page);
		activity.hasStreamerUpdate = !page.isEmpty();
		// the page came, so the wait for it ends and the next one may be asked for
		activity.isPageInfoSet = false;
		// Cancels the pending refreshRunnable, since the page it waited for has come.
		activity.uiHandler.removeCallbacks(activity.refreshRunnable);
		if (!page.isEmpty()) {
			// For actions 2005 and 2013, the start time comes from the last stream in weight
			// order, which need not be the latest one.
			long lastStartTime = page.get(page.size() - 1).getStartTime();
			switch (action) {
				case 2005:
					LiveConstants.followingUpdateTime = lastStartTime;
					break;
				case 2013:
					LiveConstants.STREAM_SOURCES_START = lastStartTime;
					break;
				case 2049:
					// For 2049 and 2075, the start comes from the reply; a reply without the key
					// keeps the old value.
					if (response.has(LiveConstants.KEY_START)) {
						LiveConstants.ROOM_STREAMS_START = response.optInt(LiveConstants.KEY_START);
					}
					break;
				case 2075:
					if (response.has(LiveConstants.KEY_START)) {
						LiveConstants.DONATION_PAGE_START = response.optInt(LiveConstants.KEY_START);
					}
					break;
				default:
					break;
			}
		}
		// The adapter and the indicator may be null, so each is checked before it is refreshed.
		if (activity.viewerPagerAdapter != null) {
			activity.viewerPagerAdapter.notifyDataSetChanged();
		}
		if (activity.pagerIndicator != null) {
			activity.pagerIndicator.refresh();
		}
	}
}

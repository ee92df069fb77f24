/*
 * Drains the activity's stream map into one page and orders it with sortStreams. It appends the
 * page both to the activity's streams and to the shared LiveConstants swipe list, then reopens
 * paging and refreshes the pager.
 */
package com.lantazo.live.activities;

import com.lantazo.live.model.LiveStream;
import com.lantazo.live.utils.LiveConstants;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * On the main thread, adds a complete page of streams to the viewer's swipe list, heaviest first,
 * after those already there; an empty page means the list has no more.
 */
class MessageUiTask implements Runnable {
    private final LiveViewerActivity activity;
    private final int action;
    private final JSONObject json;

    MessageUiTask(LiveViewerActivity activity, int action, JSONObject json) {
        this.activity = activity;
        this.action = action;
        this.json = json;
    }

    @Override
    public void run() {
        ArrayList<LiveStream> page = new ArrayList<>(activity.streamMap.values());
        // The map is cleared right after copying, so the next page is built from new entries only
        // and no stream is added twice.
        activity.streamMap.clear();
        LiveViewerActivity.sortStreams(activity, page);
        activity.streams.addAll(page);
        LiveConstants.LIVE_SWIPABLE_USER_LIST.addAll(page);
        activity.canLoadMore = !page.isEmpty();
        // Clearing pageRequested lets PageChangeListener ask for another page.
        activity.pageRequested = false;
        if (activity.pagerAdapter != null) {
            activity.pagerAdapter.notifyDataSetChanged();
        }
    }
}

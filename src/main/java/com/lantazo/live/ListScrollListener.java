/*
 * Runs on every scroll change of the room list's scroll view; it sets isLoading before sending, so
 * later scroll events return early until the load is ended elsewhere.
 */
package com.lantazo.live;

import android.view.View;
import android.view.ViewTreeObserver;

import com.lantazo.live.request.LiveMessageBuilder;
import com.lantazo.live.utils.LiveConstants;

/**
 * Asks for the room's next page of streamers, from the reply's next index, when the list is scrolled to its bottom and no load is running.
 */
class ListScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    private final LiveStreamersListActivity activity;

    ListScrollListener(LiveStreamersListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChanged() {
        View content = activity.scrollView.getChildAt(0);
        // Without a content child there is nothing to measure.
        if (content == null || activity.isLoading) {
            return;
        }
        // Distance left below the viewport: content bottom 2000, view height 800 and scrollY 1200
        // give 0, so the next page is asked for.
        if (content.getBottom() - (activity.scrollView.getHeight() + activity.scrollView.getScrollY()) <= 0) {
            activity.isLoading = true;
            activity.loadingBar.setVisibility(View.VISIBLE);
            activity.scheduleRefresh();
            activity.pager.send(LiveMessageBuilder.buildRoomRequest(LiveConstants.roomId, LiveConstants.nextIndex, LiveConstants.ROOM_PAGE_SIZE));
        }
    }
}

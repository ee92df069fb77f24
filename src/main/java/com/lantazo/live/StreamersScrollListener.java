/*
 * Listens to the grid's scroll view. At the bottom, it marks a load as running, shows the loading
 * bar, posts loadMoreRunnable to fire after 10000 ms and requests the next page.
 */
package com.lantazo.live;

import android.view.View;
import android.view.ViewTreeObserver;

import com.lantazo.live.utils.LiveConstants;

/**
 * Asks for the grid's next page when it is scrolled to its bottom and no load is running.
 */
class StreamersScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    private final LiveStreamersGridActivity activity;

    StreamersScrollListener(LiveStreamersGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChanged() {
        View content = activity.scrollView.getChildAt(0);
        // An empty scroll view or a running load returns at once, so only one load starts each
        // time the bottom is reached.
        if (content == null || activity.isLoading) {
            return;
        }
        // A content bottom of 2000, view height of 800 and scrollY of 1200 give 0, which counts as
        // reached.
        if (content.getBottom() - (activity.scrollView.getHeight() + activity.scrollView.getScrollY()) <= 0) {
            activity.isLoading = true;
            activity.loadingBar.setVisibility(View.VISIBLE);
            activity.handler.postDelayed(activity.loadMoreRunnable, 10000L);
            activity.pageNumber++;
            // The number of streams already in the grid is passed as the third argument, so the
            // request follows on from what is shown.
            activity.requestPage(LiveConstants.lastUpdateTime, 0, activity.streamers.size(), LiveConstants.GRID_PAGE_SIZE);
        }
    }
}

/*
 * Debounces page changes. Swipes at 0 ms and 300 ms first post swipeRunnable for 500 ms, then
 * cancel it and post it for 800 ms, so it runs once, for the last page.
 */
package com.lantazo.live;

import androidx.viewpager.widget.ViewPager;

/**
 * Follows the viewer's vertical pager: each page change notes the time and (re)schedules the swipe
 * work, so that only the stream the pager comes to rest on is joined.
 */
class StreamPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    /** How long the pager must rest on a page before its stream is joined. */
    static final long SWIPE_SETTLE_MS = 500L;
    private final LiveStreamingViewerActivity activity;

    StreamPageChangeListener(LiveStreamingViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.pageSwipeTime = System.currentTimeMillis();
        // Removing first keeps at most one swipeRunnable pending.
        activity.swipeHandler.removeCallbacks(activity.swipeRunnable);
        activity.swipeHandler.postDelayed(activity.swipeRunnable, SWIPE_SETTLE_MS);
    }
}

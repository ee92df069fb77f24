/*
 * Reads scroll callbacks and treats a zero offset at a new position as the page settling. It then
 * replaces the activity's controller and may call requestMoreStreams.
 */
package com.lantazo.live.activities;

import androidx.viewpager.widget.ViewPager;

import com.lantazo.live.utils.LiveConstants;

/**
 * Follows the viewer's swipe pager: when a page comes to rest, its stream becomes the one being
 * viewed (the previous one is left), and more streams are asked for when 5 or fewer lie ahead.
 */
class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final LiveViewerActivity activity;
    /**
     * -1 means no page has been viewed yet, so the first settled page, even page 0, starts a
     * controller.
     */
    private int viewedPosition = -1;

    PageChangeListener(LiveViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (positionOffset == 0 && position != viewedPosition && position < activity.streams.size()) {
            viewedPosition = position;
            LiveConstants.LIVE_SWIPE_POSITION = position;
            if (activity.controller != null) {
                activity.controller.onDestroy();
            }
            LiveViewerActivity.setLiveSession(activity.streams.get(position));
            activity.controller = new LiveController(activity, activity.streams.get(position));
            activity.controller.start();
            // With 20 streams, settling on position 15 leaves 5 ahead and asks for more, while
            // position 14 leaves 6 and does not. canLoadMore and pageRequested keep this to one
            // request at a time.
            if (activity.streams.size() - position <= 5 && activity.canLoadMore && !activity.pageRequested) {
                activity.requestMoreStreams();
            }
        }
    }
}

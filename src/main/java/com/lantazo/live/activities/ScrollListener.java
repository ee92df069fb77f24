/*
 * Each scroll change measures the space left below the visible area. At the bottom, it marks a
 * load, advances page, shows the loading bar, arms a timeout and sends the request through the
 * paginator.
 */
package com.lantazo.live.activities;

import android.view.View;
import android.view.ViewTreeObserver;

import com.lantazo.live.request.LiveMessageBuilder;
import com.lantazo.live.utils.LiveConstants;

/**
 * Asks for the donation page's next streams, from the saved start offset, when the list is
 * scrolled to its bottom, more may follow and no load is running.
 */
class ScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    private final DonationPageStreamListActivity activity;

    ScrollListener(DonationPageStreamListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChanged() {
        View content = activity.scrollView.getChildAt(0);
        // Nothing is sent when the scroll view has no child, a load is already running, or nothing
        // more can be fetched.
        if (content == null || activity.isLoading || !activity.hasMore) {
            return;
        }
        // The gap is the child's bottom minus the view height plus the scroll offset. For example,
        // bottom 2000, height 800 and scroll 1200 give 0, so the request goes out.
        if (content.getBottom() - (activity.scrollView.getHeight() + activity.scrollView.getScrollY()) <= 0) {
            activity.isLoading = true;
            activity.page++;
            activity.loadingBar.setVisibility(View.VISIBLE);
            activity.scheduleTimeout();
            activity.paginator.send(LiveMessageBuilder.donationPageStreams(activity.donationPage.getPageId(),
                    LiveConstants.DONATION_PAGE_START, LiveConstants.LIMIT_OF_LIVE_STREAMER));
        }
    }
}

/*
 * Attached to the swipe-refresh layout. Each pull calls the activity's loadStreams, and the
 * donation list reload starts from there.
 */
package com.lantazo.live.activities;


import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Reloads the donation streams on a pull.
 */
class SwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final DonationPageStreamListActivity activity;

    SwipeRefreshListener(DonationPageStreamListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadStreams();
    }
}

/*
 * Each pull of the SwipeRefreshLayout calls requestInitialData on the room list activity; the
 * listener keeps no state besides that activity.
 */
package com.lantazo.live;


import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Reloads the room's streamers on a pull.
 */
class ListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final LiveStreamersListActivity activity;

    ListRefreshListener(LiveStreamersListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.requestInitialData();
    }
}

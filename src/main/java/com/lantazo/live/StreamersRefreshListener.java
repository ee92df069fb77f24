/*
 * Every pull calls requestInitialData on the grid screen. The refresh layout itself is not touched
 * here.
 */
package com.lantazo.live;


import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Reloads the grid from its first page on a pull.
 */
class StreamersRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final LiveStreamersGridActivity activity;

    StreamersRefreshListener(LiveStreamersGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.requestInitialData();
    }
}

/*
 * Toggles only noDataView from streamers.size(), gone for any stream and visible for none; unlike
 * GridRemoveTask it leaves the adapter alone.
 */
package com.lantazo.live;

import android.view.View;

/**
 * Shows the grid's empty text while it holds no streams.
 */
class GridViewRefresh implements Runnable {
    private final LiveStreamersGridActivity activity;

    GridViewRefresh(LiveStreamersGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.noDataView.setVisibility(activity.streamers.size() > 0 ? View.GONE : View.VISIBLE);
    }
}

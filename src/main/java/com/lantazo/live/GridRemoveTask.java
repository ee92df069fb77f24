/*
 * Redraws the streamers adapter, then sets the empty view from the list size: zero streamers make
 * noDataView visible, one or more hide it.
 */
package com.lantazo.live;

import android.view.View;

/**
 * Shows the grid again after a streamer ended the broadcast.
 */
class GridRemoveTask implements Runnable {
    private final LiveStreamersGridActivity activity;

    GridRemoveTask(LiveStreamersGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.streamersAdapter.refreshList();
        activity.noDataView.setVisibility(activity.streamers.size() > 0 ? View.GONE : View.VISIBLE);
    }
}

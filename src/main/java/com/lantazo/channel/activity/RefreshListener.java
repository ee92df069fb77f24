/*
 * Each constructor fills one of the two activity fields and leaves the other null, and onRefresh
 * calls whichever one is set.
 */
package com.lantazo.channel.activity;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh of a category list (ChannelCategoryListActivity or ChannelListDiscoverActivityNew):
 * loads it again.
 */
class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private ChannelCategoryListActivity activity;
    private ChannelListDiscoverActivityNew discoverActivity;

    RefreshListener(ChannelCategoryListActivity activity) {
        this.activity = activity;
    }

    RefreshListener(ChannelListDiscoverActivityNew activity) {
        this.discoverActivity = activity;
    }

    @Override
    public void onRefresh() {
        // The discover activity is checked first; when it is null, the category activity must have
        // been given.
        if (discoverActivity != null) {
            discoverActivity.requestChannels();
        } else {
            activity.startInitialLoad();
        }
    }
}

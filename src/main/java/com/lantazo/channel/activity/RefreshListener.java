package com.lantazo.channel.activity;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh of the category list: loads it again.
 */
class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final ChannelCategoryListActivity activity;

    RefreshListener(ChannelCategoryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.startInitialLoad();
    }
}

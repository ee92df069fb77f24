/*
 * Rebuilds the activity's display list from its category map on the main thread, then sorts it,
 * redraws it and ends the load.
 */
package com.lantazo.channel.activity;

/**
 * Shows the categories gathered from all pages of the category list's reply, by priority, and
 * ends the load.
 */
class ShowLoadedRunnable implements Runnable {
    private final ChannelCategoryListActivity activity;

    ShowLoadedRunnable(ChannelCategoryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Cleared first so each run replaces the list instead of appending; the map already holds
        // one entry per key across all pages.
        activity.categoryList.clear();
        activity.categoryList.addAll(activity.categoryMap.values());
        activity.sortCategories(activity.categoryList);
        activity.categoryAdapter.refreshItems();
        activity.finishLoading();
    }
}

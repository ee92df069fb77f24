/*
 * Posted after a successful subscribe change so the category adapter redraws on the main thread;
 * it changes no data itself.
 */
package com.lantazo.channel.activity;

/**
 * Redraws the category list after a subscribe change.
 */
class SubscribeSuccessRunnable implements Runnable {
    private final ChannelCategoryListActivity activity;

    SubscribeSuccessRunnable(ChannelCategoryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.categoryAdapter.refreshItems();
    }
}

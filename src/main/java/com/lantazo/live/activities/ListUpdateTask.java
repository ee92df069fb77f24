/*
 * Calls the donation list activity's refreshAdapter when run, the same step EmptyStateTask takes
 * after a failed reply.
 */
package com.lantazo.live.activities;

/**
 * Shows the donation streams again once every page of a reply has arrived.
 */
class ListUpdateTask implements Runnable {
    private final DonationPageStreamListActivity activity;

    ListUpdateTask(DonationPageStreamListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshAdapter();
    }
}

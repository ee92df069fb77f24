/*
 * Its only step is the activity's refreshAdapter call, the same one ListUpdateTask makes after a
 * complete reply.
 */
package com.lantazo.live.activities;

/**
 * Ends the donation streams' load after a failed reply.
 */
class EmptyStateTask implements Runnable {
    private final DonationPageStreamListActivity activity;

    EmptyStateTask(DonationPageStreamListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshAdapter();
    }
}

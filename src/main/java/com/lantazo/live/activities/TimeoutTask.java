/*
 * Calls onStreamsUpdated only while isLoading is still set, so a load that has already finished is
 * left as it is.
 */
package com.lantazo.live.activities;

/**
 * Ends the donation streams' load when no reply came within the wait.
 */
class TimeoutTask implements Runnable {
    private final DonationPageStreamListActivity activity;

    TimeoutTask(DonationPageStreamListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isLoading) {
            activity.onStreamsUpdated();
        }
    }
}

/*
 * Wraps refreshAdapter in a Runnable so it can be posted. It holds only the country screen it
 * redraws.
 */
package com.lantazo.live;

/**
 * Shows the country list again on the main thread.
 */
class RefreshRunnable implements Runnable {
    private final CountryRegionActivity activity;

    RefreshRunnable(CountryRegionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshAdapter();
    }
}

/*
 * Same guard as the next-page timeout: nothing happens once isLoading is cleared, otherwise
 * finishLoading ends the first load.
 */
package com.lantazo.live;

/**
 * Ends the grid's first load when no reply came within the wait.
 */
class GridRefreshTask implements Runnable {
    private final LiveStreamersGridActivity activity;

    GridRefreshTask(LiveStreamersGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isLoading) {
            activity.finishLoading();
        }
    }
}

/*
 * A timeout check: finishLoading runs only while isLoading is still true, so a load a reply
 * already ended is left alone.
 */
package com.lantazo.live;

/**
 * Ends a next-page load of the grid when no reply came within the wait.
 */
class GridLoadMoreTask implements Runnable {
    private final LiveStreamersGridActivity activity;

    GridLoadMoreTask(LiveStreamersGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isLoading) {
            activity.finishLoading();
        }
    }
}

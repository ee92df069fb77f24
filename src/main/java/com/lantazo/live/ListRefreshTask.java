/*
 * A timeout check for the room list: finishLoading runs only while isLoading is still true, so a
 * load a reply already ended is left alone.
 */
package com.lantazo.live;

/**
 * Ends a load of the room's streamers when no reply came within the wait.
 */
class ListRefreshTask implements Runnable {
    private final LiveStreamersListActivity activity;

    ListRefreshTask(LiveStreamersListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isLoading) {
            activity.finishLoading();
        }
    }
}

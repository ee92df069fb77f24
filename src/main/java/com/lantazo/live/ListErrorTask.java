/*
 * Calls finishLoading on the room list activity at once; unlike ListRefreshTask it does not check
 * isLoading first.
 */
package com.lantazo.live;

/**
 * Ends the room list's load after a failed reply.
 */
class ListErrorTask implements Runnable {
    private final LiveStreamersListActivity activity;

    ListErrorTask(LiveStreamersListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finishLoading();
    }
}

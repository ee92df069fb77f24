/*
 * Calls finishLoading on the grid activity at once, without the isLoading check the timeout tasks
 * make.
 */
package com.lantazo.live;

/**
 * Ends the grid's load after a failed reply.
 */
class GridErrorTask implements Runnable {
    private final LiveStreamersGridActivity activity;

    GridErrorTask(LiveStreamersGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finishLoading();
    }
}

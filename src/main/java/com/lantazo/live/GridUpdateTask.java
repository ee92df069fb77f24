/*
 * Hands the whole step to refreshAndFinish on the grid activity; this class holds only that
 * activity and reads no reply.
 */
package com.lantazo.live;

/**
 * Shows the grid's streams again once every page of a reply has arrived.
 */
class GridUpdateTask implements Runnable {
    private final LiveStreamersGridActivity activity;

    GridUpdateTask(LiveStreamersGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshAndFinish();
    }
}

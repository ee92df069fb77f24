/*
 * Hands the step to refreshAdapterAndFinish on the room list activity, the same call
 * ListUpdateTask makes for a finished reply.
 */
package com.lantazo.live;

/**
 * Shows the room's streamers again after one ended the broadcast.
 */
class ListRemoveTask implements Runnable {
    private final LiveStreamersListActivity activity;

    ListRemoveTask(LiveStreamersListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshAdapterAndFinish();
    }
}

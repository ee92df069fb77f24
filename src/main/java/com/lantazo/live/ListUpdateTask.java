/*
 * Calls refreshAdapterAndFinish on the room list activity, the same call ListRemoveTask makes
 * after a streamer leaves.
 */
package com.lantazo.live;

/**
 * Shows the room's streamers again once every page of a reply has arrived.
 */
class ListUpdateTask implements Runnable {
    private final LiveStreamersListActivity activity;

    ListUpdateTask(LiveStreamersListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshAdapterAndFinish();
    }
}

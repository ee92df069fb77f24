/*
 * Asks the activity's receiver fragment to refresh its list, and does nothing while that fragment
 * is null, for example before it has been created.
 */
package com.lantazo.filetransfer;

/**
 * Redraws the transfer screen's file list with the items' current states.
 */
public class TransferRefreshTask implements Runnable {
    private final FileTransferActivity activity;

    public TransferRefreshTask(FileTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.receiverFragment != null) {
            activity.receiverFragment.refresh();
        }
    }
}

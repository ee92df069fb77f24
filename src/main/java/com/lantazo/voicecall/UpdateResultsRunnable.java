/*
 * Hides the spinner that ContactLoadTask shows in onPreExecute and has the adapter redraw every
 * row, since no single changed row is known.
 */
package com.lantazo.voicecall;

import android.view.View;

/**
 * Redraws the dialpad's results and stops the progress spinner.
 */
class UpdateResultsRunnable implements Runnable {
    private final DialpadActivity activity;

    UpdateResultsRunnable(DialpadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.progressBar.setVisibility(View.GONE);
        activity.resultsAdapter.notifyDataSetChanged();
    }
}

/*
 * Looks the hint view up by id when it runs and hides it. If the layout has no such view, the run
 * does nothing.
 */
package com.lantazo.live.activities;

import android.view.View;

import com.lantazo.ring.R;

/**
 * Hides the viewer's swipe hint a while after the screen opens.
 */
class AutoHideTask implements Runnable {
    private final LiveViewerActivity activity;

    AutoHideTask(LiveViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        View hint = activity.findViewById(R.id.live_swipe_hint);
        if (hint != null) {
            hint.setVisibility(View.GONE);
        }
    }
}

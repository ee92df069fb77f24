/*
 * Whichever button is pressed, onClick reads neither the dialog nor which and just calls closeLive
 * on the viewer activity.
 */
package com.lantazo.live;

import android.content.DialogInterface;

/**
 * The close button of the viewer's registration failure dialog: closes the live.
 */
class RegistrationFailListener implements DialogInterface.OnClickListener {
    private final LiveStreamingViewerActivity activity;

    RegistrationFailListener(LiveStreamingViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.closeLive();
    }
}

/*
 * Handles the OK button of the result dialog, closing the form screen only when the reported
 * result was a success.
 */
package com.lantazo.communitywork;

import android.view.View;

class DialogOkClickListener implements View.OnClickListener {

    final ErrorDialogRunnable runnable;

    DialogOkClickListener(ErrorDialogRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onClick(View v) {
        if (runnable.finishOnOk) {
            runnable.activity.finish();
        }
    }
}

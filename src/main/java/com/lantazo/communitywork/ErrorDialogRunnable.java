/*
 * Shows a single-button dialog with an empty title and the server's message over the form screen.
 * It passes itself to the OK handler, which reads whether to close the screen.
 */
package com.lantazo.communitywork;

import com.lantazo.ring.R;
import com.lantazo.utils.DialogUtils;

class ErrorDialogRunnable implements Runnable {

    final boolean finishOnOk;
    final ComWoUserInformationActivity activity;
    final String message;

    ErrorDialogRunnable(ComWoUserInformationActivity activity, String message, boolean finishOnOk) {
        this.activity = activity;
        this.message = message;
        this.finishOnOk = finishOnOk;
    }

    @Override
    public void run() {
        DialogUtils.showDialogWithSingleBtn(activity, "", message, activity.getString(R.string.ok), new DialogOkClickListener(this), false );
    }
}

/*
 * Dismisses the dialog and then finishes the BookCommentsActivity it was built with; it does not
 * check which button was pressed.
 */
package com.lantazo.newsfeed;

import android.content.DialogInterface;

/**
 * OK on "Status Deleted": the post is gone, so its comments screen closes.
 */
public class OkClickListener implements DialogInterface.OnClickListener {
    private final BookCommentsActivity activity;

    public OkClickListener(BookCommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}

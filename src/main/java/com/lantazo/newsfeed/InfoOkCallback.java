/*
 * Acts on the positive button only, by calling BookCommentsActivity.resetSendState. The negative
 * button does nothing, so the send state stays as it was.
 */
package com.lantazo.newsfeed;

import com.lantazo.utils.DialogClickListener;

/**
 * OK on an error from the server: the comment box, locked while a comment was on its way, opens
 * again.
 */
public class InfoOkCallback implements DialogClickListener {
    private final BookCommentsActivity activity;

    public InfoOkCallback(BookCommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositiveClick() {
        activity.resetSendState();
    }

    @Override
    public void onNegativeClick() {
    }
}

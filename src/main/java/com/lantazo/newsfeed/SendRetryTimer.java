/*
 * A one-shot countdown whose only effect, when it finishes, is calling resetSendState on the
 * comments screen.
 */
package com.lantazo.newsfeed;

import android.os.CountDownTimer;

/**
 * Started when a comment is sent: if the server's echo has not unlocked the comment box by the
 * time it runs out, the box is unlocked so the user can send again.
 */
public class SendRetryTimer extends CountDownTimer {
    private final BookCommentsActivity activity;

    public SendRetryTimer(BookCommentsActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    /**
     * Ticks do nothing.
     */
    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        // The box is unlocked through the same resetSendState that StickerRunnable calls for the
        // server's answer.
        activity.resetSendState();
    }
}

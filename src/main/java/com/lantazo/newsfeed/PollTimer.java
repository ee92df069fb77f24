/*
 * Counts down once and, when it finishes, clears the activity's loadingFirstPage flag, which
 * RecyclerScrollListener checks before asking for older comments.
 */
package com.lantazo.newsfeed;

import android.os.CountDownTimer;

/**
 * The window in which the comments screen waits for its first page of comments: when it runs
 * out the first page counts as loaded, answer or not.
 */
public class PollTimer extends CountDownTimer {
    private final BookCommentsActivity activity;

    public PollTimer(BookCommentsActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    /**
     * Ticks are ignored; only the end of the countdown has an effect.
     */
    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        activity.loadingFirstPage = false;
    }
}

/*
 * Scrolls the wallet home's scroll view to the bottom.
 */
package com.lantazo.wallet;

import android.view.View;

import androidx.core.widget.NestedScrollView;

/**
 * Wallet home: scrolls the page to its end, where the referral rows are.
 */
class DelayedScrollRunnable implements Runnable {
    private final WalletHomeActivity activity;
    private final NestedScrollView scrollView;

    DelayedScrollRunnable(WalletHomeActivity activity, NestedScrollView scrollView) {
        this.activity = activity;
        this.scrollView = scrollView;
    }

    @Override
    public void run() {
        // A queued Runnable may run after the screen has started closing, so the scroll is skipped
        // once the activity is finishing.
        if (!activity.isFinishing()) {
            scrollView.fullScroll(View.FOCUS_DOWN);
        }
    }
}

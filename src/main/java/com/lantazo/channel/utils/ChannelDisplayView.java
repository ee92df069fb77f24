/*
 * Slides the first two children of this layout, a top bar and a bottom bar, in and out together
 * with 500 ms translation animations, and hides them again after a timeout. onAttach must run once
 * the children exist, because init stores them and creates the handler that every other method
 * relies on. The isShown flag guards the animations, so repeated show or close calls do not replay
 * them. Each show restarts one pending 5-second HideRunnable, and a HideOnTouchListener is
 * installed on the layout.
 */
package com.lantazo.channel.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.lantazo.live.utils.LiveConstants;
import com.lantazo.ring.AppLog;

public class ChannelDisplayView extends RelativeLayout {
    Handler hideHandler;
    String TAG = "ChannelDisplayView";
    /**
     * Starts true, so the first close2 animates the bars out, and a show2 before any close skips
     * the animation.
     */
    boolean isShown = true;

    private View childTop;
    private View childBottom;

    public ChannelDisplayView(Context context) {
        super(context);
    }

    public ChannelDisplayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChannelDisplayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ChannelDisplayView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Reads children by index, so the layout needs at least two children by now; getChildAt
     * returns null for a missing index.
     */
    private void init() {
        childTop = getChildAt(0);
        childBottom = getChildAt(1);

        hideHandler = new Handler();
        setOnTouchListener(new HideOnTouchListener(this));
    }

    public void cancelAutoHide() {
        // A null token removes every pending callback and message, which includes any queued
        // HideRunnable.
        hideHandler.removeCallbacksAndMessages(null);
    }

    public void resetAutoHide() {
        scheduleAutoHide();
    }

    // Hides the top and bottom children after 5 seconds without interaction.
    private void scheduleAutoHide() {
        // Clearing the queue first keeps at most one hide pending, so each call restarts the full
        // 5000 ms countdown.
        hideHandler.removeCallbacksAndMessages(null);
        hideHandler.postDelayed(new HideRunnable(this), 5000);
    }

    public void onAttach() {
        init();
    }

    public void show2() {
        AppLog.debug(TAG, "show()  isShown " + isShown + " childTop.getHeight() " + childTop.getHeight() + " childBottom.getHeight() " + childBottom.getHeight());
        if (!isShown) {
            // The top bar starts above the view by its height plus the top offset: a height of 120
            // and an offset of 24 start it at -144, then it moves to 0.
            ObjectAnimator animationTop = ObjectAnimator.ofFloat(childTop, "translationY", -(childTop.getHeight() + LiveConstants.getTopOffset(childTop.getContext())), 0);
            ObjectAnimator animationBottom = ObjectAnimator.ofFloat(childBottom, "translationY", childBottom.getHeight(), 0);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(animationTop, animationBottom);
            animatorSet.setDuration(500);
            animatorSet.start();
        }
        // Set even when already shown, and the timer restarts on every call.
        isShown = true;
        scheduleAutoHide();
    }

    public void showInstant() {
        // The top bar snaps into place with no animation, while the bottom bar still slides up
        // using the animator's default duration; this runs whatever isShown holds.
        childTop.setY(0);
        ObjectAnimator animationBottom = ObjectAnimator.ofFloat(childBottom, "translationY", childBottom.getHeight(), 0);
        animationBottom.start();
        isShown = true;
        scheduleAutoHide();
    }

    /**
     * The from argument is only logged. The flag flips before the animation starts, and any
     * pending auto-hide is left queued.
     */
    final void close2(int from) {
        AppLog.debug(TAG, "close() " + isShown + " from " + from);
        if (isShown) {
            isShown = false;
            ObjectAnimator animationTop = ObjectAnimator.ofFloat(childTop, "translationY", 0, -(childTop.getHeight() + LiveConstants.getTopOffset(childTop.getContext())));
            ObjectAnimator animationBottom = ObjectAnimator.ofFloat(childBottom, "translationY", 0, childBottom.getHeight());
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(animationBottom, animationTop);
            animatorSet.setDuration(500);
            animatorSet.start();
        }
    }

    /**
     * childTop stays null until onAttach has run. Setting isShown to true first makes show2 skip
     * its animation, so this only snaps the top bar to 0 and restarts the auto-hide timer.
     */
    public void showIfReady() {
        if (childTop != null) {
            childTop.setY(0);
            isShown = true;
            show2();
        }
    }
}

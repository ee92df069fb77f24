/*
 * Starts or finishes an activity and right after that sets the window animation with
 * overridePendingTransition, because the platform applies it only to the transition just
 * requested. Both public methods share animate, which maps a direction to an enter and exit
 * animation pair.
 */
package com.lantazo.utils;

import android.app.Activity;
import android.content.Intent;

import com.lantazo.ring.R;

/**
 * Opens and closes screens with a sliding animation.
 */
public class ActivityTransitions {

    /**
     * Starts the intent's screen from activity, for a result when requestCode is above 0, and
     * slides it in the given direction.
     */
    public static void startActivity(Activity activity, Intent intent, int requestCode, TransitionType type) {
        // Zero and negative codes start without a result, so onActivityResult is never called for
        // them.
        if (requestCode > 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
        animate(activity, type);
    }

    /** Finishes activity, sliding it out in the given direction. */
    public static void finishActivity(Activity activity, TransitionType type) {
        activity.finish();
        animate(activity, type);
    }

    private static void animate(Activity activity, TransitionType type) {
        // An enter animation of 0 means none, so only the closing screen slides down. Any other
        // type, null included, reaches the last branch and slides left to right.
        if (type == TransitionType.TOP_TO_BOTTOM) {
            activity.overridePendingTransition(0, R.anim.translate_down_off);
        } else if (type == TransitionType.RIGHT_TO_LEFT) {
            activity.overridePendingTransition(R.anim.commons_enter_from_right, R.anim.commons_exit_to_left);
        } else {
            activity.overridePendingTransition(R.anim.commons_enter_from_left, R.anim.commons_exit_to_right);
        }
    }
}

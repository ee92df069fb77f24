/*
 * Converts the theme's action bar height attribute into pixels for the activity's display, giving
 * 0 when the theme does not define it.
 */
package com.lantazo.utils;

import android.app.Activity;
import android.util.TypedValue;

/**
 * The size of the header bars drawn over the home screen's lists.
 */
public final class HeaderUtils {
    private HeaderUtils() {
    }

    /** The height of the home screen's top bar (the action bar's height), without the offline notice. */
    public static int getTotalHeaderViewHeightWithoutOfflinePanel(Activity activity) {
        TypedValue value = new TypedValue();
        // With resolveRefs true, value.data holds a complex dimension, which
        // complexToDimensionPixelSize scales by the display metrics.
        if (activity.getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true)) {
            return TypedValue.complexToDimensionPixelSize(value.data, activity.getResources().getDisplayMetrics());
        }
        return 0;
    }
}

package com.lantazo.utils;

/**
 * Facts about the account the app is signed in with.
 */
public class AccountUtils {

    /** Whether the app runs without a signed-in user (no session stored). */
    public static boolean isGuestUser() {
        return !PreferenceStore.getBoolean("pref_is_loggedin", false);
    }

    /** The size of the screen area the app may draw in (without the system bars). */
    public static android.graphics.Point getVisibleSize(android.app.Activity activity) {
        android.graphics.Rect frame = new android.graphics.Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        if (frame.width() == 0 || frame.height() == 0) {
            android.util.DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
            return new android.graphics.Point(metrics.widthPixels, metrics.heightPixels);
        }
        return new android.graphics.Point(frame.width(), frame.height());
    }

    /** The bottom right corner of the app's content area, in screen pixels. */
    public static android.graphics.Point getBottomPoint(android.app.Activity activity) {
        android.view.View content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        if (content == null || content.getHeight() == 0) {
            android.util.DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
            return new android.graphics.Point(metrics.widthPixels, metrics.heightPixels);
        }
        int[] location = new int[2];
        content.getLocationOnScreen(location);
        return new android.graphics.Point(location[0] + content.getWidth(), location[1] + content.getHeight());
    }
}

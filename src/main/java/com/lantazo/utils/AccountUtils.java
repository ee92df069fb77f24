/*
 * Static helpers over app state and the current activity's window: the signed-in preference, the
 * debuggable flag, storage state, keyboard hiding, a no-network toast and screen geometry. None of
 * them keeps state, and each call reads the platform or PreferenceStore afresh.
 */
package com.lantazo.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.lantazo.ring.App;
import com.lantazo.ring.R;

/**
 * Facts about the account the app is signed in with, and helpers of the account screens: the
 * build kind, the keyboard and the no-network message.
 */
public class AccountUtils {

    /** Whether the app runs without a signed-in user (no session stored). */
    public static boolean isGuestUser() {
        // The preference defaults to false, so a fresh install with nothing stored counts as a
        // guest; DeviceTokenApi.resetService clears the same key.
        return !PreferenceStore.getBoolean("pref_is_loggedin", false);
    }

    /** Whether this is the live (store) build, one not debuggable; the pro texts are shown otherwise. */
    public static boolean isLiveBuild() {
        return !isDebugMode();
    }

    /** Whether the app was built debuggable. */
    public static boolean isDebugMode() {
        // Reads the debuggable flag of the installed package rather than a build constant, so the
        // result follows how the APK was built.
        return (App.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static void showNoInternetMessage(Context context) {
        Toast.makeText(context, R.string.check_network, Toast.LENGTH_LONG).show();
    }

    public static void hideKeyboard(Activity activity, View view) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Does nothing when the view is null, because the view's window token names the window to
        // hide the keyboard from.
        if (manager != null && view != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** The size of the screen area the app may draw in (without the system bars). */
    public static android.graphics.Point getVisibleSize(android.app.Activity activity) {
        android.graphics.Rect frame = new android.graphics.Rect();
        // The frame also shrinks while the soft keyboard is shown. Before the window is attached
        // the frame is empty, hence the fallback to the full display size.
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
        // Before layout the content view has no height, so the full display size stands in.
        if (content == null || content.getHeight() == 0) {
            android.util.DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
            return new android.graphics.Point(metrics.widthPixels, metrics.heightPixels);
        }
        int[] location = new int[2];
        content.getLocationOnScreen(location);
        // Example: content drawn at (0, 63) with a size of 1080 by 2200 gives (1080, 2263).
        return new android.graphics.Point(location[0] + content.getWidth(), location[1] + content.getHeight());
    }

    /** Whether the shared storage (memory card) is there to read and write. */
    public static boolean isStorageAvailable() {
        // Only MEDIA_MOUNTED counts, so storage mounted read-only returns false.
        return android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState());
    }
}

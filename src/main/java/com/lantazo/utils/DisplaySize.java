/*
 * An immutable pair of pixel sizes, read once from a context's display metrics.
 */
package com.lantazo.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The width and height of the screen in pixels.
 */
public class DisplaySize {
    public final int width;
    public final int height;

    private DisplaySize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static DisplaySize of(Context context) {
        // The metrics follow the context's current configuration, so width and height swap after a
        // rotation. An instance keeps the values from when it was made.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new DisplaySize(metrics.widthPixels, metrics.heightPixels);
    }
}

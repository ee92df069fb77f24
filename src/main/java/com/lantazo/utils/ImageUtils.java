/*
 * Loads an image address into a view with Glide, attaching a placeholder resource only when one is
 * given.
 */
package com.lantazo.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads a picture from its address into an image view, showing the placeholder (when not 0) until
 * it arrives.
 */
public class ImageUtils {

    public static void loadImage(Context context, ImageView imageView, String url, int placeholder) {
        // Resource id 0 is never a valid Android resource, so here it means "no placeholder" and
        // the request is built without one.
        if (placeholder != 0) {
            Glide.with(context).load(url).placeholder(placeholder).into(imageView);
        } else {
            Glide.with(context).load(url).into(imageView);
        }
    }
}

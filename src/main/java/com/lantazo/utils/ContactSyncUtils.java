/*
 * Picks a placeholder colour for a contact and hands the picture load to ImageLoaderUtils.
 */
package com.lantazo.utils;

import android.graphics.Color;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;

/**
 * Showing a contact's profile picture.
 */
public class ContactSyncUtils {

    /**
     * Loads the contact's profile picture; while none is shown the view has a colour taken from
     * the contact's name, so that one contact always gets the same colour.
     */
    public static void loadProfileImage(RequestManager glide, ImageView imageView, String url, String name,
                                        int userType, int countryId) {
        String key = name == null ? "" : name;
        // Masking the sign bit keeps the hash non-negative, so the hue stays in 0 to 359. "ab"
        // hashes to 3105, which gives hue 225; saturation is fixed at 0.45 and value at 0.8.
        int color = Color.HSVToColor(new float[]{(key.hashCode() & 0x7fffffff) % 360, 0.45f, 0.8f});
        ImageLoaderUtils.setImageFromProfile(glide, imageView, url, name, color);
    }
}

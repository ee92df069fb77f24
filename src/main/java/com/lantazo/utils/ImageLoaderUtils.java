/*
 * Loads profile pictures through Glide with a colour placeholder, and checks a stored timestamp to
 * decide whether the phone contacts are due for another sync. The overload that takes an update
 * time only rewrites the address, then hands off to the shorter overload, which does the loading.
 * isOffsetExpired compares the time stored under KEY_PHONE_CONTACT_SYNC_TIME with the current
 * clock.
 */
package com.lantazo.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;

import core.image.loader.ImageLoader;

/**
 * Profile pictures, and when the phone contacts are due to be synced again.
 */
public class ImageLoaderUtils {

    /** Preference: when the phone contacts were last synced, in milliseconds since the epoch. */
    public static final String KEY_PHONE_CONTACT_SYNC_TIME = "phone_contact_sync_time";
    /** The phone contacts are synced again once this long has passed since the last sync. */
    public static final long CONTACT_SYNC_INTERVAL_MILLIS = 24L * 60 * 60 * 1000;

    /**
     * Loads a profile picture. While it loads, and when the user has none or it fails, the view
     * shows the profile's colour; the name becomes the view's content description.
     */
    /** As above; the update time tells a changed picture at the same address. */
    public static void setImageFromProfile(RequestManager glide, ImageView imageView, String url, String name, int color, long updateTime) {
        // The suffix is added only when the update time is positive and the url is non-empty:
        // "p/a.jpg" with 1700 becomes "p/a.jpg?ut=1700". The changed string makes Glide treat it
        // as a different image from the cached one, while 0 or "" passes the url through
        // unchanged.
        setImageFromProfile(glide, imageView, updateTime > 0 && url.length() > 0 ? url + "?ut=" + updateTime : url, name, color);
    }

    public static void setImageFromProfile(RequestManager glide, ImageView imageView, String url, String name, int color) {
        // The description is set before loading starts, so the view carries the name even when the
        // load fails.
        imageView.setContentDescription(name);
        // One drawable serves as both placeholder and error image, so a failed load looks the same
        // as one still in progress.
        ColorDrawable placeholder = new ColorDrawable(color);
        glide.load(ImageLoader.getUrlWithBase(url))
                .placeholder(placeholder)
                .error(placeholder)
                .into(imageView);
    }

    /**
     * Whether the contact sync interval has passed since the last phone contact sync (always so
     * when none was recorded).
     */
    public static boolean isOffsetExpired(Context context) {
        // The interval is 24L*60*60*1000 = 86,400,000 ms, one day, and the L keeps the product in
        // long arithmetic. With nothing stored, the default 0 makes the difference the whole clock
        // value, which is far above a day, so the first check reports expired.
        long lastSync = PreferenceStore.getLong(KEY_PHONE_CONTACT_SYNC_TIME, 0L);
        return System.currentTimeMillis() - lastSync >= CONTACT_SYNC_INTERVAL_MILLIS;
    }
}

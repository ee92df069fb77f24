/*
 * Gives the comment screens one call for loading a picture with Glide.
 */
package com.lantazo.newsfeed.likecomment;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads the pictures of the comment screens (previews of picked media) into their views.
 */
public class LikeCommentImages {

    /** Loads url into view, showing placeholder until it is there (and if it cannot be had). */
    public static void load(ImageView view, String url, int placeholder) {
        // Glide binds the request to the view's context and replaces any earlier load into the
        // same view, so a reused row shows the newest picture.
        Glide.with(view.getContext()).load(url).placeholder(placeholder).error(placeholder).into(view);
    }
}

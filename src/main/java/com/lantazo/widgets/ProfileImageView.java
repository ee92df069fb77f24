/*
 * Adds nothing to CircleImageView; its three constructors mirror the parent's so it can be built
 * in code and from XML, with or without a default style.
 */
package com.lantazo.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The round picture of a user's profile.
 */
public class ProfileImageView extends CircleImageView {

    public ProfileImageView(Context context) {
        super(context);
    }

    public ProfileImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProfileImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

/*
 * Adds no behaviour to FrameLayout; the two constructors let it be created in code or inflated
 * from XML with attributes.
 */
package com.lantazo.ring.profile.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The frame around an opened picture, on which the viewer draws its dimmed backdrop.
 */
public class ShadowLayout extends FrameLayout {
    public ShadowLayout(Context context) {
        super(context);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

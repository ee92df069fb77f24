/*
 * A ViewPager subclass that adds nothing of its own: both constructors pass straight to ViewPager,
 * and the second serves inflation from layout XML.
 */
package com.lantazo.messenger.customview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The ViewPager that full-size image pages are shown in.
 */
public class ExtendedViewPager extends ViewPager {

    public ExtendedViewPager(Context context) {
        super(context);
    }

    public ExtendedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

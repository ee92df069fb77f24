/*
 * Adds only the two constructors, so ViewPager keeps its own horizontal paging; one constructor is
 * for code and the other for inflation from XML layouts.
 */
package com.lantazo.live.customview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The full-screen pager of the viewers, swiping sideways from one stream or channel to the next.
 */
public class HorizontalViewPager extends ViewPager {

    public HorizontalViewPager(Context context) {
        super(context);
    }

    public HorizontalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

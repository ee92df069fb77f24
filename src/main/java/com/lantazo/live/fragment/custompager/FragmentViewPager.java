/*
 * ViewPager whose swiping can be switched off, and which keeps a PageChangeListener attached only
 * while its adapter is a FragmentAdapter or FragmentStateAdapter. The lock state is held in a
 * field and also pushed to that listener whenever one is attached.
 */
package com.lantazo.live.fragment.custompager;

import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class FragmentViewPager extends ViewPager {

    @SuppressWarnings("unused")
    private static final String TAG = FragmentViewPager.class.getSimpleName();
    boolean             locked;
    private boolean     pagingEnabled;
    private PageChangeListener pageListener;

    public FragmentViewPager(Context context) {
        super(context);
        init();
    }

    public FragmentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        locked = false;
        pagingEnabled = true;
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        // The listener is attached or detached before super.setAdapter. attachPageListener does
        // nothing when a listener already exists, so repeated calls with fragment adapters never
        // register it twice.
        if (adapter instanceof FragmentAdapter || adapter instanceof FragmentStateAdapter) {
            attachPageListener();
        } else {
            detachPageListener();
        }
        super.setAdapter(adapter);
    }

    /** creating onPageChangeListener */
    private void attachPageListener() {
        if (pageListener == null) {
            pageListener = new PageChangeListener(this);
            addOnPageChangeListener(pageListener);
        }
    }

    /** de-attach onPageChangeListener */
    private void detachPageListener() {
        if (pageListener != null) {
            removeOnPageChangeListener(pageListener);
            pageListener = null;
        }
    }

    /**
     * When no listener is attached, only the field changes; a listener attached later is not told
     * about this flag.
     */
    public void lockPaging() {
        locked = true;
        if (pageListener != null) {
            pageListener.setLocked(true);
        }
    }

    public void unlockPaging() {
        if (pageListener != null) {
            pageListener.setLocked(false);
        }
        locked = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While paging is disabled, both touch methods return false, so swipes never change the
        // page and touches are left to the children.
        if (pagingEnabled) {
            return super.onTouchEvent(event);
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (pagingEnabled) {
            return super.onInterceptTouchEvent(event);
        }
        return false;
    }

    public void setPagingEnabled(boolean enabled) {
        pagingEnabled = enabled;
    }
}

/*
 * Keeps a ViewPager pinned while locked by answering each page selection: a move off the
 * remembered page is reversed at once, and any other selection becomes the remembered page.
 */
package com.lantazo.live.fragment.custompager;

import androidx.viewpager.widget.ViewPager;

/**
 * Follows a FragmentViewPager's page: while locked, a change of page is undone and the pager
 * returns to the page it was on when locked.
 */
class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final ViewPager pager;
    private boolean locked;
    private int currentPage;

    PageChangeListener(ViewPager pager) {
        this.pager = pager;
        this.currentPage = pager.getCurrentItem();
    }

    /**
     * Locking records the current page; unlocking keeps the old value until the next selection
     * overwrites it.
     */
    void setLocked(boolean locked) {
        this.locked = locked;
        if (locked) {
            currentPage = pager.getCurrentItem();
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (locked && position != currentPage) {
            // Jumps back without animation; this selects currentPage again, which reaches the else
            // branch and leaves it unchanged. Example: locked on page 2, a swipe selects 3, and
            // the pager returns to 2.
            pager.setCurrentItem(currentPage, false);
        } else {
            currentPage = position;
        }
    }
}

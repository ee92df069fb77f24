/*
 * Abstract base that only passes the fragment manager up; subclasses still supply getItem and
 * getCount, as FragmentPagerAdapter requires.
 */
package com.lantazo.live.fragment.custompager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * A pager adapter of fragments kept in memory; FragmentViewPager follows its page changes.
 */
public abstract class FragmentAdapter extends FragmentPagerAdapter {
    public FragmentAdapter(FragmentManager fm) {
        super(fm);
    }
}

/*
 * Abstract base that only forwards the fragment manager to FragmentStatePagerAdapter; subclasses
 * still provide getItem and getCount.
 */
package com.lantazo.live.fragment.custompager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * A pager adapter of fragments whose state is saved when off screen; FragmentViewPager follows
 * its page changes.
 */
public abstract class FragmentStateAdapter extends FragmentStatePagerAdapter {
    public FragmentStateAdapter(FragmentManager fm) {
        super(fm);
    }
}

/*
 * Feeds a ViewPager one page per stream, building each page's fragment from the stream at that
 * position.
 */
package com.lantazo.live.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.lantazo.live.model.LiveStream;

import java.util.ArrayList;

/**
 * The viewer's swipe pages: one LiveSwipeFragment per stream of the list, which is the caller's
 * own and grows as more pages arrive.
 */
public class LiveViewerPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Kept as given, not copied: after the caller appends streams, it must call
     * notifyDataSetChanged before getCount's new size takes effect.
     */
    private final ArrayList<LiveStream> streams;

    public LiveViewerPagerAdapter(FragmentManager fm, ArrayList<LiveStream> streams) {
        super(fm);
        this.streams = streams;
    }

    @Override
    public Fragment getItem(int position) {
        return LiveSwipeFragment.newInstance(streams.get(position));
    }

    @Override
    public int getCount() {
        return streams.size();
    }
}

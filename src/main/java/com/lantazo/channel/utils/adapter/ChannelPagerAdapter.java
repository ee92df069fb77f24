/*
 * Supplies the viewer's pager with a new ChannelViewerFragment for each position, built from the
 * ChannelInfo at that index of the held list. FragmentStatePagerAdapter keeps only nearby pages
 * alive and saves the state of the others. setChannelList swaps the whole list and then tells the
 * pager to rebuild.
 */
package com.lantazo.channel.utils.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.lantazo.channel.fragment.ChannelViewerFragment;
import com.lantazo.channel.utils.model.ChannelInfo;

import java.util.ArrayList;

/**
 * The channel viewer's swipe pages: one ChannelViewerFragment per channel of the list. Only the
 * page on screen is resumed, so only it plays.
 */
public class ChannelPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Held by reference and read again on every getCount and getItem, so a change to this list
     * must be followed by notifyDataSetChanged, which setChannelList does.
     */
    private ArrayList<ChannelInfo> channels;

    public ChannelPagerAdapter(FragmentManager fm, ArrayList<ChannelInfo> channels) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.channels = channels;
    }

    public void setChannelList(ArrayList<ChannelInfo> channels) {
        this.channels = channels;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return ChannelViewerFragment.newInstance(channels.get(position));
    }

    @Override
    public int getCount() {
        return channels.size();
    }
}

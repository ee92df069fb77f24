package com.lantazo.channel.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lantazo.ring.R;

import java.util.ArrayList;

/**
 * My channel's pages, each with the title its tab shows.
 */
public class MyChannelPagerAdapter extends FragmentPagerAdapter {
    private final Context context;
    private final ArrayList<Fragment> fragments = new ArrayList<>();
    private final ArrayList<String> titles = new ArrayList<>();

    public MyChannelPagerAdapter(Context context, FragmentManager manager) {
        super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
    }

    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    /** The tab's own view: its title. */
    public View getTabView(int position) {
        TextView view = (TextView) LayoutInflater.from(context).inflate(R.layout.channel_tab_item, null);
        view.setText(titles.get(position));
        return view;
    }
}

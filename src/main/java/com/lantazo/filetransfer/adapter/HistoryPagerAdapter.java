/*
 * Holds the pages for a tab pager as two parallel lists, one of fragments and one of titles.
 * addFragment appends to both, so index i of each always belongs to page i. Pages appear in the
 * order they were added. getTabView inflates a custom tab view that shows the title at that index.
 */
package com.lantazo.filetransfer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lantazo.ring.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab pages: fragments with their titles in the order added, and the custom view of each tab.
 */
public class HistoryPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public HistoryPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Pages should be added before the adapter is given to a pager. A page added later is not
     * shown until the pager is notified.
     */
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

    public View getTabView(int position, Context context) {
        // The view is inflated with no parent. The caller is expected to attach it, usually as a
        // tab's custom view.
        View view = LayoutInflater.from(context).inflate(R.layout.file_transfer_tab, null);
        ((TextView) view.findViewById(R.id.tab_title)).setText(titles.get(position));
        return view;
    }
}

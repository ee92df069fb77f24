/*
 * Backs a pager's pages and tabs from two parallel lists: addFragment appends a page and its title
 * together, so index i of one list always matches index i of the other. Pages should be added
 * before the adapter is shown, as nothing here tells the pager that the count changed.
 */
package com.lantazo.wallet.referearn;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * The pages of the refer-and-earn screens, each with its tab title.
 */
public class ReferEarnTabAdapter extends FragmentPagerAdapter {
    private final Context context;
    private final ArrayList<Fragment> fragments = new ArrayList<>();
    private final ArrayList<String> titles = new ArrayList<>();

    public ReferEarnTabAdapter(Context context, FragmentManager fragmentManager) {
        // With this behaviour only the page on screen is resumed; the others are held at STARTED.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
    }

    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the fragment that was added, not a new one; the pager asks for it only when it
        // has no fragment for that position yet.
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

    /** The tab's view: its title. */
    public View getTabView(int position) {
        // A new TextView on each call, built with the adapter's context and showing the same title
        // as getPageTitle.
        TextView tabView = new TextView(context);
        tabView.setText(titles.get(position));
        return tabView;
    }
}

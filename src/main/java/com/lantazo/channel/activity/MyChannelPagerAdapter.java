/*
 * Reuses ReferEarnTabAdapter's page and title handling and replaces only the tab view.
 */
package com.lantazo.channel.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.lantazo.ring.R;
import com.lantazo.wallet.referearn.ReferEarnTabAdapter;

/**
 * My channel's pages, each with the title its tab shows; the tab view is the channel tab layout.
 */
public class MyChannelPagerAdapter extends ReferEarnTabAdapter {
    /**
     * Kept for the layout inflater that getTabView uses.
     */
    private final Context context;

    public MyChannelPagerAdapter(Context context, FragmentManager manager) {
        super(context, manager);
        this.context = context;
    }

    /** The tab's own view: its title. */
    @Override
    public View getTabView(int position) {
        // Inflated with no parent. The cast needs the layout's root to be a TextView, or it throws
        // ClassCastException.
        TextView view = (TextView) LayoutInflater.from(context).inflate(R.layout.channel_tab_item, null);
        // The title comes from the inherited getPageTitle for this position.
        view.setText(getPageTitle(position));
        return view;
    }
}

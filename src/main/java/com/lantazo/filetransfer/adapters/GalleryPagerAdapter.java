/*
 * The picker's tab adapter. It adds nothing, and keeps the history screen's page and tab-view
 * handling.
 */
package com.lantazo.filetransfer.adapters;

import androidx.fragment.app.FragmentManager;

import com.lantazo.filetransfer.adapter.HistoryPagerAdapter;

/**
 * The picker's tab pages; the same pages as the history screen's.
 */
public class GalleryPagerAdapter extends HistoryPagerAdapter {

    public GalleryPagerAdapter(FragmentManager fm) {
        super(fm);
    }
}

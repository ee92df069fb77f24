/*
 * A page listener bound to the browsing activity; it rewrites the indicator text whenever a page
 * is selected.
 */
package com.lantazo.filetransfer;

import androidx.viewpager.widget.ViewPager;

/**
 * Keeps the browsing screen's "n of m" indicator on the full-size image shown.
 */
public class FilePageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final FileBrowsingActivity activity;

    public FilePageChangeListener(FileBrowsingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // The position is zero-based, so position 0 among 5 files reads "1 of 5".
        activity.pageIndicatorText.setText((position + 1) + " of " + activity.files.size());
    }
}

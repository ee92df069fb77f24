/*
 * A page listener bound to the gallery picker; it ignores the selected page's position.
 */
package com.lantazo.filetransfer;

import androidx.viewpager.widget.ViewPager;

/**
 * On each tab change of the picker, brings its select button up to date with the shared
 * selection.
 */
public class TabPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final CustomPhotoGalleryActivity activity;

    public TabPageChangeListener(CustomPhotoGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // Always passes true, as SelectionReceiver does.
        activity.onSelect(true);
    }
}

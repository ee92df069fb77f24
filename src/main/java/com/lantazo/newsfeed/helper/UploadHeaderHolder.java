/*
 * Wraps one view so the feed adapter can place it as a header, and returns that same view every
 * time it is asked.
 */
package com.lantazo.newsfeed.helper;

import android.view.View;

import com.lantazo.newsfeed.adapter.FeedHeader;

/**
 * The upload progress bar shown as a header above the home feed's posts while a post's media
 * uploads.
 */
public class UploadHeaderHolder implements FeedHeader {
    private final View view;

    public UploadHeaderHolder(View view) {
        this.view = view;
    }

    @Override
    public View getHeaderView() {
        return view;
    }
}

/*
 * Lets a feed list treat every kind of header alike, as one view.
 */
package com.lantazo.newsfeed.adapter;

import android.view.View;

/**
 * A view shown above the posts of a feed list (the home headers, the upload progress bar).
 */
public interface FeedHeader {
    View getHeaderView();
}

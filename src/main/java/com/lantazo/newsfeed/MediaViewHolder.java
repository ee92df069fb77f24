/*
 * Only finds the RecyclerView in the row's layout. Unlike FeedViewHolder it sets no layout manager
 * or adapter, so whoever binds the row supplies them. lastRefreshTime starts at 0, so the first
 * bind counts as needing a redraw.
 */
package com.lantazo.newsfeed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.ring.R;

/**
 * The comments screen's top row when the comments are those of one image, song or video of a
 * post: the item's strip, redrawn when the post's album grows.
 */
public class MediaViewHolder extends RecyclerView.ViewHolder {
    public final RecyclerView recyclerView;
    /** When the item was last drawn here; 0 asks for a redraw. */
    public long lastRefreshTime;

    public MediaViewHolder(View view) {
        super(view);
        recyclerView = (RecyclerView) view.findViewById(R.id.book_comment_feed_RV);
    }
}

/*
 * Watches scrolling of the comment list and asks MoreCommentsClickListener for older comments only
 * when every part of the check below holds.
 */
package com.lantazo.newsfeed;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Pages the comments as the list is scrolled up to its top: the older comments are asked for once
 * the first page is in, while the "more" link says there are some, at most once a second.
 */
public class RecyclerScrollListener extends RecyclerView.OnScrollListener {
    /**
     * The test below uses strictly greater than, so a request exactly 1000 ms after the last one
     * is still refused.
     */
    static final long MIN_REQUEST_GAP_MS = 1000;

    private final BookCommentsActivity activity;
    private final LinearLayoutManager layoutManager;

    public RecyclerScrollListener(BookCommentsActivity activity, LinearLayoutManager layoutManager) {
        this.activity = activity;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // dy below zero means the list is scrolling toward the top. Example: last request at 5000
        // ms and now 5800 ms gives 800, which is not over the gap, so nothing is sent.
        if (dy < 0 && layoutManager.findFirstVisibleItemPosition() == 0 && !activity.loadingFirstPage
                && activity.findViewById(com.lantazo.ring.R.id.book_comment_more_TV).getVisibility() == View.VISIBLE
                && System.currentTimeMillis() - activity.lastRequestTime > MIN_REQUEST_GAP_MS) {
            MoreCommentsClickListener.requestOlderComments(activity);
        }
    }
}

/*
 * Wraps GridLayoutManager's layout pass in a catch for IndexOutOfBoundsException. The exception is
 * logged under this class's own tag, and the pass ends instead of crashing the screen.
 */
package com.lantazo.ring.ui;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.ring.AppLog;

/**
 * A GridLayoutManager that, like CustomLinearLayoutManager, logs the IndexOutOfBoundsException
 * of an adapter changed under a layout pass instead of crashing.
 */
public class CustomGridLayoutManager extends GridLayoutManager {

    public CustomGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public CustomGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Only IndexOutOfBoundsException is caught; any other error from the layout pass still
        // propagates.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            AppLog.printStackTrace("CustomGridLayoutManager", e);
        }
    }
}

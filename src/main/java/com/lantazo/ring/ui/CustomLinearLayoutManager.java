/*
 * Overrides only the layout pass; scrolling, measuring and everything else behave as in
 * LinearLayoutManager.
 */
package com.lantazo.ring.ui;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.ring.AppLog;

/**
 * A LinearLayoutManager that survives the adapter changing under a layout pass: the
 * IndexOutOfBoundsException RecyclerView throws then ("Inconsistency detected") is logged instead
 * of crashing the screen, and the next layout pass draws the list again.
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {

    /**
     * This is the only constructor, so code that creates this class must give the orientation and
     * the reverse flag.
     */
    public CustomLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // The pass ends without rethrowing, so the screen stays up with whatever this pass had
            // laid out.
            AppLog.printStackTrace("CustomLinearLayoutManager", e);
        }
    }
}

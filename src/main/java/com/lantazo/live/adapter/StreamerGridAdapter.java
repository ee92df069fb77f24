/*
 * Reuses StreamAdapter as it is for grid cells: the type argument is dropped without being stored,
 * and following is always passed as false.
 */
package com.lantazo.live.adapter;

import android.content.Context;

import com.lantazo.live.model.LiveStream;

import java.util.ArrayList;

/**
 * Cells of live streamers for the grids and the discover screen's strips: the stream rows of
 * StreamAdapter (picture, name, viewer count; a tap opens the viewer on that stream with the list
 * to swipe through and the list's request action for its further pages). The cell type the
 * callers pass is the grid's, and the cells look the same for every type.
 */
public class StreamerGridAdapter extends StreamAdapter {

    public StreamerGridAdapter(Context context, ArrayList<LiveStream> streams, int type, int action) {
        super(context, streams, action, false);
    }
}

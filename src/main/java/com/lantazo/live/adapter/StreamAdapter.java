/*
 * Binds each LiveStream of the caller's list to a row, loading the picture through
 * LiveConstants.loadImage. A tap hands LiveStreamingViewerActivity.startViewer the tapped stream,
 * its current position, the same list object and the stored action. The position is read when the
 * tap happens, not when the row is bound.
 */
package com.lantazo.live.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.live.LiveStreamingViewerActivity;
import com.lantazo.live.model.LiveStream;
import com.lantazo.live.utils.LiveConstants;
import com.lantazo.ring.R;

import java.util.ArrayList;

/**
 * Rows of live streams: the streamer's picture, name and viewer count. The list is the caller's
 * own and is shown again on refreshList. A tap opens the viewer on that stream, with the list to
 * swipe through and the list's request action for its further pages.
 */
public class StreamAdapter extends RecyclerView.Adapter<StreamAdapter.StreamHolder> {

    private final Context context;
    private final ArrayList<LiveStream> streams;
    /**
     * Stored only to be handed to the viewer on a tap.
     */
    private final int action;
    private final boolean following;

    public StreamAdapter(Context context, ArrayList<LiveStream> streams, int action, boolean following) {
        this.context = context;
        this.streams = streams;
        this.action = action;
        this.following = following;
    }

    @Override
    public StreamHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.live_stream_item, parent, false);
        return new StreamHolder(view);
    }

    @Override
    public void onBindViewHolder(StreamHolder holder, int position) {
        LiveStream stream = streams.get(position);
        holder.name.setText(stream.getName());
        holder.count.setText(String.valueOf(stream.getViewerCount()));
        LiveConstants.loadImage(stream.getImageUrl(), holder.image);
        // A new listener replaces the old one on every bind. getAdapterPosition is read at tap
        // time, so a row that has moved since binding opens the stream now at its place.
        holder.itemView.setOnClickListener(v -> openViewer(holder.getAdapterPosition()));
    }

    private void openViewer(int position) {
        // The adapter's context must be an Activity, or this cast throws ClassCastException.
        LiveStreamingViewerActivity.startViewer((Activity) context, streams.get(position), position, streams, action);
    }

    @Override
    public int getItemCount() {
        return streams.size();
    }

    /**
     * Returns the same count as getItemCount, for callers outside the RecyclerView contract.
     */
    public int getDataCount() {
        return streams.size();
    }

    /**
     * Rebinds every row; call it after the shared list changes.
     */
    public void refreshList() {
        notifyDataSetChanged();
    }

    static class StreamHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;
        final TextView count;

        StreamHolder(View view) {
            super(view);
            image = view.findViewById(R.id.live_stream_image);
            name = view.findViewById(R.id.live_stream_name);
            count = view.findViewById(R.id.live_stream_count);
        }
    }
}

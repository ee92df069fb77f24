/*
 * Binds ChannelInfo rows from a shared list and opens ChannelViewerActivityNew with the whole
 * list, the tapped position and the action, so the viewer can page through the same channels.
 * Subclasses change only rowLayout. The holder looks up its views by fixed ids, so any row layout
 * must contain channel_title.
 */
package com.lantazo.channel.utils.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.channel.activity.ChannelViewerActivityNew;
import com.lantazo.channel.utils.model.ChannelInfo;
import com.lantazo.ring.R;

import java.util.ArrayList;

/**
 * One row per channel: its title and subscriber count; a tap opens the channel viewer on the
 * list at that row. The action is the request the list was filled by, which the viewer pages with.
 */
public class ChannelListAdapter extends RecyclerView.Adapter<ChannelListAdapter.ChannelHolder> {
    protected final Activity activity;
    protected final ArrayList<ChannelInfo> channels;
    protected final int action;

    public ChannelListAdapter(Activity activity, ArrayList<ChannelInfo> channels, int action) {
        this.activity = activity;
        this.channels = channels;
        this.action = action;
    }

    /**
     * Hook for subclasses; ChannelGridAdapter returns a grid tile here.
     */
    protected int rowLayout() {
        return R.layout.channel_list_item;
    }

    @Override
    public ChannelHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChannelHolder(LayoutInflater.from(parent.getContext()).inflate(rowLayout(), parent, false));
    }

    @Override
    public void onBindViewHolder(final ChannelHolder holder, int position) {
        final ChannelInfo channel = channels.get(position);
        holder.title.setText(channel.getTitle());
        // A layout without channel_subscribers gives a null view, so the count is skipped.
        if (holder.subscribers != null) {
            holder.subscribers.setText(String.valueOf(channel.getSubscriberCount()));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the row is tapped, not when it is bound, so it follows
                // the row if items move.
                ChannelViewerActivityNew.launch(activity, channels, holder.getAdapterPosition(), action);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return channels == null ? 0 : channels.size();
    }

    public static class ChannelHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView subscribers;

        ChannelHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.channel_title);
            // May be null; onBindViewHolder checks for that.
            subscribers = (TextView) itemView.findViewById(R.id.channel_subscribers);
        }
    }
}

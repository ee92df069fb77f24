package com.lantazo.live.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.live.activities.LiveViewerActivity;
import com.lantazo.live.model.LiveStream;
import com.lantazo.live.utils.LiveConstants;
import com.lantazo.ring.R;

import java.util.ArrayList;

/**
 * Cells of live streamers for the grids and the discover screen's strips: picture, name and viewer
 * count. A tap opens the viewer on that stream with the list to swipe through and the list's
 * request action for its further pages.
 */
public class StreamerGridAdapter extends RecyclerView.Adapter<StreamerGridAdapter.GridHolder> {

    private final Context context;
    private final ArrayList<LiveStream> streams;
    private final int type;
    private final int action;

    public StreamerGridAdapter(Context context, ArrayList<LiveStream> streams, int type, int action) {
        this.context = context;
        this.streams = streams;
        this.type = type;
        this.action = action;
    }

    @Override
    public GridHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GridHolder(LayoutInflater.from(context).inflate(R.layout.live_stream_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final GridHolder holder, int position) {
        LiveStream stream = streams.get(position);
        holder.name.setText(stream.getName());
        holder.count.setText(String.valueOf(stream.getViewerCount()));
        LiveConstants.loadImage(stream.getImageUrl(), holder.image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openViewer(holder.getAdapterPosition());
            }
        });
    }

    private void openViewer(int position) {
        LiveConstants.LIVE_SWIPABLE_USER_LIST.clear();
        LiveConstants.LIVE_SWIPABLE_USER_IDS.clear();
        LiveConstants.LIVE_SWIPABLE_USER_LIST.addAll(streams);
        LiveConstants.LIVE_SWIPE_POSITION = position;
        LiveConstants.LIVE_SWIPE_SOURCE_ACTION = action;
        context.startActivity(new Intent(context, LiveViewerActivity.class));
    }

    @Override
    public int getItemCount() {
        return streams.size();
    }

    public void refreshList() {
        notifyDataSetChanged();
    }

    static class GridHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;
        final TextView count;

        GridHolder(View view) {
            super(view);
            image = view.findViewById(R.id.live_stream_image);
            name = view.findViewById(R.id.live_stream_name);
            count = view.findViewById(R.id.live_stream_count);
        }
    }
}

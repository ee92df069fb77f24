/*
 * Binds a list of LiveRoom objects. Each row shows the room's name and live count and gets a click
 * listener that starts LiveStreamersListActivity, with the room id and name as extras.
 * getDataCount and refreshData give callers the row count and a full redraw after they change the
 * list.
 */
package com.lantazo.live.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.live.LiveStreamersListActivity;
import com.lantazo.live.data.LiveRoom;
import com.lantazo.live.utils.LiveConstants;
import com.lantazo.ring.R;

import java.util.ArrayList;

/**
 * Rows of live rooms: the room's name and how many streams are live in it. A tap opens the
 * room's streamers.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.RoomHolder> {

    private final Context context;
    /**
     * The list is the caller's own object, stored as passed, so the caller's changes show up after
     * refreshData.
     */
    private final ArrayList<LiveRoom> rooms;
    private final int type;

    public CategoryAdapter(Context context, ArrayList<LiveRoom> rooms, int type) {
        this.context = context;
        this.rooms = rooms;
        this.type = type;
    }

    @Override
    public RoomHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RoomHolder(LayoutInflater.from(context).inflate(R.layout.live_room_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RoomHolder holder, int position) {
        LiveRoom room = rooms.get(position);
        holder.name.setText(room.getRoomName());
        holder.count.setText(String.valueOf(room.getLiveCount()));
        // The listener is set again on every bind and captures that row's room, so a recycled row
        // always opens the room it currently shows.
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, LiveStreamersListActivity.class);
            intent.putExtra(LiveConstants.EXTRA_ROOM_ID, room.getRoomId());
            intent.putExtra(LiveConstants.EXTRA_ROOM_TITLE, room.getRoomName());
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return rooms.size();
    }

    public int getDataCount() {
        return rooms.size();
    }

    /**
     * notifyDataSetChanged redraws every row, with no per-item change animation.
     */
    public void refreshData() {
        notifyDataSetChanged();
    }

    static class RoomHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView count;

        RoomHolder(View view) {
            super(view);
            name = view.findViewById(R.id.live_room_name);
            count = view.findViewById(R.id.live_room_count);
        }
    }
}

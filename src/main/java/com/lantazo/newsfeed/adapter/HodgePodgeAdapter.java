/*
 * Holds its own list of the section's items, replaced whole by addItems and reordered by
 * updateItemsWihInterval, and binds each row's name text from it. One view type, set before the
 * list is shown, is reported for every position. Each change redraws the whole list.
 */
package com.lantazo.newsfeed.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.live.services.model.HodgePodgeItem;
import com.lantazo.ring.R;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The items of one feed section (rooms, channels, pages), each shown with its name. The view type
 * says in which style the section draws them; a banner moves on by one item at each refresh.
 */
public class HodgePodgeAdapter extends RecyclerView.Adapter<HodgePodgeAdapter.ItemHolder> {
    private final Activity activity;
    private final ArrayList<HodgePodgeItem> items = new ArrayList<>();
    /**
     * getItemViewType reports this value for every row; it is 0 until setViewType is called.
     */
    private int viewType;

    public HodgePodgeAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    /**
     * Copies the new items into this adapter's own list, so later changes to the caller's list are
     * not seen here; an empty list clears the rows.
     */
    public void addItems(ArrayList<HodgePodgeItem> newItems) {
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    /** Moves the first item to the end, so that a banner shows the next one. */
    public void updateItemsWihInterval() {
        if (items.size() > 1) {
            // A shift of -1 moves every item one place toward the front: A, B, C becomes B, C, A.
            Collections.rotate(items, -1);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int type) {
        return new ItemHolder(LayoutInflater.from(activity).inflate(R.layout.hodge_podge_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        String name = items.get(position).getRoomName();
        // A null name shows as empty text.
        holder.name.setText(name == null ? "" : name);
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ItemHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.txt_hodge_podge_name);
        }
    }
}

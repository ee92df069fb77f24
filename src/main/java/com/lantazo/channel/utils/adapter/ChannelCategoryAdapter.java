/*
 * Each bound row gets the category's name and a nested grid of its channels through
 * ChannelGridAdapter with action 0. Tapping the name hands the same channel list to
 * ChannelGridActivity. The category list is shared with the caller, which changes it and then
 * calls refreshItems to redraw everything.
 */
package com.lantazo.channel.utils.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.channel.activity.ChannelGridActivity;
import com.lantazo.channel.utils.model.ChannelCategory;
import com.lantazo.ring.R;

import java.util.ArrayList;

/**
 * One section per category: its name, which opens all its channels in a grid, over its channels
 * laid out spanCount to a row.
 */
public class ChannelCategoryAdapter extends RecyclerView.Adapter<ChannelCategoryAdapter.CategoryHolder> {
    private final Activity activity;
    private final ArrayList<ChannelCategory> categories;
    private final int spanCount;

    /**
     * Defaults to three columns.
     */
    public ChannelCategoryAdapter(Activity activity, ArrayList<ChannelCategory> categories) {
        this(activity, categories, 3);
    }

    public ChannelCategoryAdapter(Activity activity, ArrayList<ChannelCategory> categories, int spanCount) {
        this.activity = activity;
        this.categories = categories;
        this.spanCount = spanCount;
    }

    /**
     * Redraws everything, since callers replace the whole list at once.
     */
    public void refreshItems() {
        notifyDataSetChanged();
    }

    @Override
    public CategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.channel_category_item, parent, false));
    }

    @Override
    public void onBindViewHolder(CategoryHolder holder, int position) {
        final ChannelCategory category = categories.get(position);
        holder.name.setText(category.getName());
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChannelGridActivity.start(activity, category.getChannels(), category.getName());
            }
        });
        // A new layout manager and adapter are set on each bind, so a recycled row never shows the
        // previous category's channels.
        holder.channels.setLayoutManager(new GridLayoutManager(activity, spanCount));
        // Action 0 is what the viewer receives when a channel in this grid is tapped.
        holder.channels.setAdapter(new ChannelGridAdapter(activity, category.getChannels(), 0));
    }

    @Override
    public int getItemCount() {
        // Unlike CategoryListAdapter there is no cap, so every category gets a section.
        return categories.size();
    }

    static class CategoryHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final RecyclerView channels;

        CategoryHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.category_name);
            channels = (RecyclerView) itemView.findViewById(R.id.category_channels_rv);
        }
    }
}

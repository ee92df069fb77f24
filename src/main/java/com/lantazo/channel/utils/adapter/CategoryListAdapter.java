/*
 * Binds ChannelCategory items from a list the caller owns into rows that show the name. The list
 * is held by reference, so changes to it show after a notify. getItemCount caps the count at
 * maxCount, so only the first entries are bound, and a cap of 0 shows nothing.
 */
package com.lantazo.channel.utils.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.channel.activity.ChannelHomeActivity;
import com.lantazo.channel.utils.model.ChannelCategory;
import com.lantazo.ring.R;

import java.util.ArrayList;

/**
 * The channel categories by name, at most maxCount of them; a tap opens the channel home of that
 * category.
 */
public class CategoryListAdapter extends RecyclerView.Adapter<CategoryListAdapter.CategoryHolder> {
    private final Activity activity;
    private final ArrayList<ChannelCategory> categories;
    private final int maxCount;

    public CategoryListAdapter(Activity activity, ArrayList<ChannelCategory> categories, int maxCount) {
        this.activity = activity;
        this.categories = categories;
        this.maxCount = maxCount;
    }

    @Override
    public CategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.channel_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(CategoryHolder holder, int position) {
        final ChannelCategory category = categories.get(position);
        holder.name.setText(category.getName());
        // A new listener on each bind captures this row's category, so a recycled row opens the
        // category it shows now.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChannelHomeActivity.start(activity, category.getName(), category.getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        // For example, 10 categories with maxCount 4 give 4 rows, and 2 categories with maxCount 4
        // give 2.
        return Math.min(categories.size(), maxCount);
    }

    static class CategoryHolder extends RecyclerView.ViewHolder {
        final TextView name;

        CategoryHolder(View itemView) {
            super(itemView);
            // Uses the channel row's title id, since the row layout is channel_list_item.
            name = (TextView) itemView.findViewById(R.id.channel_title);
        }
    }
}

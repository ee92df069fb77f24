/*
 * Lists job categories with their name, application count and icon, sorted by application count
 * from highest to lowest, and reports a card tap to the listener. addJobList merges in new
 * categories, skipping those already held (by equals), then re-sorts the whole list, so earlier
 * rows can move after each batch. removeAll empties the list. Binding reads by position from the
 * sorted list, so a row's place follows its count, not the order it arrived in.
 */
package com.lantazo.ring.jobs.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.ring.R;
import com.lantazo.ring.jobs.model.JobCategory;
import core.image.loader.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class CategoryCountAdapter extends RecyclerView.Adapter<CategoryCountAdapter.CategoryViewHolder> {

    private Activity activity;
    private CategoryCountAdapter.CategoryClickListener listener;
    private ArrayList<JobCategory> categories;

    public CategoryCountAdapter(Activity activity, CategoryCountAdapter.CategoryClickListener listener) {
        this.activity = activity;
        this.listener = listener;
        categories= new ArrayList<>();
    }

    /**
     * The merge works as in the other job adapters: a category is added only if it is not already
     * held, and that includes repeats within the batch.
     */
    public void addJobList(ArrayList<JobCategory> jobItems) {
        JobCategory jobCategory;
        for (int i = 0; i < jobItems.size(); i++) {
            jobCategory = jobItems.get(i);

            if (!categories.contains(jobCategory)) {
                categories.add(jobCategory);
            }

        }

        // Highest application count first
        Collections.sort(categories, new Comparator<JobCategory>() {
            @Override
            public int compare(JobCategory jobCategory, JobCategory t1) {
                // Equal counts compare as 0, and Collections.sort is stable, so ties keep the
                // order they were added in. Example: A(3), B(7), C(7) sort to B, C, A.
                if (jobCategory.getApplicationCount() == t1.getApplicationCount()) {
                    return 0;
                }
                // A larger count returns -1, which places it earlier in the list.
                return jobCategory.getApplicationCount()>t1.getApplicationCount()?-1:1;
            }
        });

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    /**
     * After this the list is empty, and the next addJobList starts from nothing.
     */
    public void removeAll() {
        categories.clear();
        categories=new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder holder, int position) {
        JobCategory category=categories.get(position);
        holder.nameText.setText(category.getName());
        // Appending an empty string turns the count into text. A bare integer would select
        // TextView's resource-id overload of setText instead.
        holder.countText.setText(category.getApplicationCount()+"");

        // The tap is taken on the card view, not on the whole itemView.
        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(category);
            }
        });

        ImageLoader.loadRatioImage(category.getIconUrl(),holder.icon,R.drawable.default_cover_image);

    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.count_wise_category_item, parent, false);
        return new CategoryViewHolder(view);
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder{

        private TextView nameText;
        private CardView card;
        private TextView countText;
        private ImageView icon;

        public CategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText=itemView.findViewById(R.id.name_tv);
            icon = itemView.findViewById(R.id.img_url);
            countText = itemView.findViewById(R.id.count_tv);
            card=itemView.findViewById(R.id.card_main_holder);
        }
    }

    public interface CategoryClickListener {
        void onItemClick(JobCategory jobCategory);
    }
}

/*
 * Shows job categories as rows with a name and an icon, and reports a tapped row's category to the
 * listener given at construction. Batches passed to addJobList are appended in arrival order, and
 * any category the list already holds (by equals) is skipped. changeJobStatusRegistered marks one
 * held category as registered and redraws only that row.
 */
package com.lantazo.ring.jobs.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.ring.R;
import com.lantazo.ring.jobs.model.JobCategory;
import core.image.loader.ImageLoader;

import java.util.ArrayList;

public class AvailableJobAdapter extends RecyclerView.Adapter<AvailableJobAdapter.AvailableJobViewHolder> {

    /**
     * Used only as the inflater source in onCreateViewHolder.
     */
    private Activity activity;
    private ArrayList<JobCategory> jobs;
    private AvailableJobAdapter.OnJobClickListener listener;

    public AvailableJobAdapter(Activity activity, AvailableJobAdapter.OnJobClickListener listener) {
        this.activity = activity;
        this.listener = listener;
        jobs = new ArrayList<JobCategory>();
    }

    /**
     * Each item is checked against the list as it grows, so a repeat inside the same batch is also
     * added only once. Example: holding [A], the batch [B, A, B] leaves [A, B]. The whole list is
     * redrawn afterwards.
     */
    public void addJobList(ArrayList<JobCategory> jobItems) {
        JobCategory jobCategory;
        for (int i = 0; i < jobItems.size(); i++) {
            jobCategory = jobItems.get(i);

            if (!jobs.contains(jobCategory)) {
                jobs.add(jobCategory);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * The lookup finds the held entry equal to jobItem, so the flag is set on the adapter's own
     * object, which may not be the instance passed in. An unknown category changes nothing.
     */
    public void changeJobStatusRegistered(JobCategory jobItem) {
        int index = jobs.indexOf(jobItem);
        if (index != -1) {
            jobs.get(index).setRegistered(true);
            notifyItemChanged(index);
        }
    }

    @Override
    public int getItemCount() {
        return jobs.size();
    }

    @Override
    public void onBindViewHolder(@NonNull AvailableJobViewHolder holder, int position) {

        JobCategory jobCategory = jobs.get(position);

        holder.nameText.setText(jobCategory.getName());

        // A new listener is made on each bind and captures this row's category, so a recycled view
        // reports the category it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                listener.onItemClick(jobCategory);
            }
        });

        ImageLoader.loadRatioImage(jobCategory.getIconUrl(),holder.icon,R.drawable.default_cover_image);

    }

    @NonNull
    @Override
    public AvailableJobViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {


        View view = LayoutInflater.from(activity).inflate(R.layout.available_job_item_layout, parent, false);
        return new AvailableJobViewHolder(view);
    }

    public class AvailableJobViewHolder extends RecyclerView.ViewHolder {

        private TextView nameText;
        private ImageView icon;

        public AvailableJobViewHolder(@NonNull View itemView) {
            super(itemView);

            nameText = itemView.findViewById(R.id.name_tv);
            icon = itemView.findViewById(R.id.img_url);
        }
    }

    public interface OnJobClickListener {
        void onItemClick(JobCategory jobCategory);
    }
}

/*
 * Lists job applicants with their name, applicant number and profile picture, and reports a card
 * tap to the listener. addJobUserList merges in new applicants, skipping those already held (by
 * equals), then sorts the whole list by JobApplicant's natural order, so earlier rows can move.
 * removeAll empties the list but keeps the same list object. Each profile image is fetched from
 * the session's image server base URL joined to the applicant's stored image path.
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

import com.lantazo.ring.App;
import com.lantazo.ring.R;
import com.lantazo.ring.jobs.model.JobApplicant;
import com.lantazo.utils.SessionUtils;
import core.image.loader.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;

public class JobApplicantAdapter  extends RecyclerView.Adapter<JobApplicantAdapter.ApplicantViewHolder>{

    private Activity activity;
    private ArrayList<JobApplicant> applicants;
    private JobApplicantAdapter.OnItemClickListener listener;
    public JobApplicantAdapter(Activity activity, JobApplicantAdapter.OnItemClickListener listener) {
        this.activity = activity;
        this.listener = listener;
        applicants= new ArrayList<>();
    }

    /**
     * Duplicates inside the batch collapse to one entry, because each contains check sees the
     * items already added.
     */
    public void addJobUserList(ArrayList<JobApplicant> jobItems) {
        JobApplicant JobApplicant;
        for (int i = 0; i < jobItems.size(); i++) {
            JobApplicant = jobItems.get(i);

            if (!applicants.contains(JobApplicant)) {
                applicants.add(JobApplicant);
            }
        }

        // Uses JobApplicant's own compareTo and re-sorts every held applicant on each call, not
        // just the new ones.
        Collections.sort(applicants);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return applicants.size();
    }

    public void removeAll() {
        applicants.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ApplicantViewHolder holder, int position) {
        JobApplicant jobApplicant = applicants.get(position);
        holder.nameText.setText(jobApplicant.getName());
        // The view held as dateText shows the applicant number, not a date. The text is the
        // localized applicant_number string, a space, then the id; for example, a label L with id
        // 42 gives "L 42".
        holder.dateText.setText(App.getContext().getString(R.string.applicant_number) +" "+jobApplicant.getApplicantId());
        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(jobApplicant);
            }
        });

        // The URL is plain string concatenation with no separator inserted, so getProfileImg has
        // to return a path that fits directly after the base URL.
        ImageLoader.loadRatioImage(SessionUtils.getImageServerBaseUrl() + jobApplicant.getProfileImg(),holder.image,R.drawable.default_cover_image);
    }

    @NonNull
    @Override
    public ApplicantViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.job_application_list_item, parent, false);
        return new ApplicantViewHolder(view);
    }

    public class ApplicantViewHolder extends RecyclerView.ViewHolder {

        private TextView nameText;
        private CardView card;
        private ImageView image;
        private TextView dateText;

        public ApplicantViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText=itemView.findViewById(R.id.name_tv);
            image = itemView.findViewById(R.id.img_url);
            dateText = itemView.findViewById(R.id.date_tv);
            card=itemView.findViewById(R.id.card_main_holder);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(JobApplicant jobApplicant);
    }
}

/*
 * Shows a read-only list of expertise names with no click handling. loadExpertiseList replaces the
 * whole contents with the given list, keeping its order and any duplicates, then redraws.
 */
package com.lantazo.ring.jobs.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;
import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.ring.R;
import com.lantazo.ring.jobs.model.Expertise;

import java.util.ArrayList;

public class ExpertiseAdapter extends RecyclerView.Adapter<ExpertiseAdapter.ExpertiseViewHolder> {

    /**
     * The list is an ObservableArrayList held through a plain ArrayList reference. The
     * RecyclerView learns of changes only through the explicit notifyDataSetChanged in
     * loadExpertiseList.
     */
    private ArrayList<Expertise> expertises= new ObservableArrayList<>();

    @Override
    public int getItemCount() {
        return expertises.size();
    }

    public void loadExpertiseList(ArrayList<Expertise> data){
        // Clearing before addAll makes each call a full replacement, so an empty argument leaves
        // zero rows.
        expertises.clear();
        expertises.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ExpertiseViewHolder holder, int position) {

       Expertise expertise = expertises.get(position);
       holder.nameText.setText(expertise.getName());
    }

    @NonNull
    @Override
    public ExpertiseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.expertise_item_layout,parent,false);

        return new ExpertiseViewHolder(view);
    }

    public class ExpertiseViewHolder extends RecyclerView.ViewHolder {

        private TextView nameText;

        public ExpertiseViewHolder(@NonNull View itemView) {
            super(itemView);

            nameText = itemView.findViewById(R.id.name_tv);
        }
    }
}

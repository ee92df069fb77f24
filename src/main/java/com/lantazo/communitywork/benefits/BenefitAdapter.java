/*
 * Shows CommissionInfo entries in a RecyclerView, one benefit_item_row per entry with its title
 * and amount. The adapter owns its own list, which addData refills in full and then redraws. Views
 * are inflated from the given Activity.
 */
package com.lantazo.communitywork.benefits;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.communitywork.model.CommissionInfo;
import com.lantazo.ring.R;

import java.util.ArrayList;

/**
 * Lists commission lines: what each is paid for and its amount.
 */
public class BenefitAdapter extends RecyclerView.Adapter<BenefitAdapter.BenefitViewHolder> {
    private final Activity activity;
    /**
     * Owned by the adapter and never handed out, so it changes only through addData.
     */
    private final ArrayList<CommissionInfo> items = new ArrayList<>();

    public BenefitAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Replaces the shown lines with the given ones.
     */
    public void addData(ArrayList<CommissionInfo> list) {
        // Elements are copied, so later changes to the caller's list are not seen, and passing a
        // null list makes addAll throw.
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public BenefitViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the row's layout params are resolved.
        return new BenefitViewHolder(LayoutInflater.from(activity).inflate(R.layout.benefit_item_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BenefitViewHolder holder, int position) {
        CommissionInfo info = items.get(position);
        holder.titleView.setText(info.getTitle());
        holder.amountView.setText(info.getAmount());
    }

    static class BenefitViewHolder extends RecyclerView.ViewHolder {
        final TextView titleView;
        final TextView amountView;

        BenefitViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.benefit_title);
            amountView = view.findViewById(R.id.benefit_amount);
        }
    }
}

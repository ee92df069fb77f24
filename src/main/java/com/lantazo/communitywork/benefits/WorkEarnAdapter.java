/*
 * Shows a list of WorkItem rows in a RecyclerView, each row inflated from earn_item_row with the
 * item's title, description and button text. onCreateViewHolder inflates a row, and WorkViewHolder
 * looks up its three TextViews once, so onBindViewHolder only has to set text and visibility. The
 * adapter reads the list it was given directly rather than keeping its own copy. The button flag
 * it holds is applied at bind time to every row alike.
 */
package com.lantazo.communitywork.benefits;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.communitywork.model.WorkItem;
import com.lantazo.ring.R;

import java.util.ArrayList;

/**
 * Lists kinds of community work with their title, description and, unless hidden, their button.
 */
public class WorkEarnAdapter extends RecyclerView.Adapter<WorkEarnAdapter.WorkViewHolder> {

    /**
     * Told the coins (and their kind) that a piece of work earned.
     */
    public interface CoinAmountListener {
        void updatedCoinAmount(int amount, String cType);
    }

    private final Activity activity;
    private ArrayList<WorkItem> items;
    private final CoinAmountListener coinAmountListener;
    /**
     * Starts true, so buttons show unless hidden. It is read only in onBindViewHolder, so a change
     * reaches each row the next time that row is bound.
     */
    private boolean btnVisible = true;

    public WorkEarnAdapter(Activity activity, ArrayList<WorkItem> items, CoinAmountListener coinAmountListener) {
        this.activity = activity;
        this.items = items;
        this.coinAmountListener = coinAmountListener;
    }

    public void setBtnVisibility(boolean visible) {
        this.btnVisible = visible;
    }

    /**
     * Swaps the list that getItemCount and onBindViewHolder read from. It sends no change
     * notification, so the caller decides when the list is redrawn.
     */
    public void setWorkItemDTOArrayList(ArrayList<WorkItem> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // The list must not be null, since size() is called on it directly; an empty list gives
        // zero rows.
        return items.size();
    }

    @NonNull
    @Override
    public WorkViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so the row takes its layout params from the parent while
        // RecyclerView adds the view itself.
        return new WorkViewHolder(LayoutInflater.from(activity).inflate(R.layout.earn_item_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull WorkViewHolder holder, int position) {
        WorkItem item = items.get(position);
        holder.titleView.setText(item.getTitle());
        holder.descView.setText(item.getDesc());
        holder.buttonView.setText(item.getBtn());
        // GONE rather than INVISIBLE, so a hidden button takes no space. It is set on every bind
        // because holders are reused, so a row recycled from a visible state still gets the
        // current flag.
        holder.buttonView.setVisibility(btnVisible ? View.VISIBLE : View.GONE);
    }

    static class WorkViewHolder extends RecyclerView.ViewHolder {
        final TextView titleView;
        final TextView descView;
        final TextView buttonView;

        WorkViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.earn_title);
            descView = view.findViewById(R.id.earn_desc);
            buttonView = view.findViewById(R.id.earn_btn);
        }
    }
}

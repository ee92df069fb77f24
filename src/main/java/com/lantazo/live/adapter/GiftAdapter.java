/*
 * Keeps its own copy of the gifts, sorted on each setGifts call, together with one selected
 * position, and binding reads both. A tap moves the selection, refreshes two items and then
 * reports the gift to the LiveFragmentListener.
 */
package com.lantazo.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.live.fragment.LiveFragmentListener;
import com.lantazo.live.model.GiftProduct;
import com.lantazo.live.utils.LiveConstants;
import com.lantazo.ring.R;

import java.util.ArrayList;
import java.util.Comparator;

/**
 * The gift panel's cells: picture, name and price in coins of each gift, cheapest first. A tap
 * marks the gift and tells the listener it was picked.
 */
public class GiftAdapter extends RecyclerView.Adapter<GiftAdapter.GiftHolder> {
    private final Context context;
    private final LiveFragmentListener listener;
    private final ArrayList<GiftProduct> gifts = new ArrayList<>();
    /**
     * NO_POSITION means nothing is selected. The selection is reset to it whenever the list is
     * replaced.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;

    public GiftAdapter(Context context, LiveFragmentListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Shows these gifts in place of the earlier ones, ordered by price; the mark is cleared. */
    public void setGifts(ArrayList<GiftProduct> newGifts) {
        gifts.clear();
        gifts.addAll(newGifts);
        // Ties in price are broken by product id, so equal-priced gifts keep a fixed order. For
        // example, 5 (id 9), 5 (id 2) and 3 are shown as 3, 5 (id 2), 5 (id 9).
        gifts.sort(Comparator.comparingInt(GiftProduct::getPrice).thenComparingInt(GiftProduct::getProductId));
        selectedPosition = RecyclerView.NO_POSITION;
        notifyDataSetChanged();
    }

    @Override
    public GiftHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.live_viewer_gift_item, parent, false);
        return new GiftHolder(view);
    }

    @Override
    public void onBindViewHolder(GiftHolder holder, int position) {
        GiftProduct gift = gifts.get(position);
        holder.name.setText(gift.getName());
        holder.price.setText(String.valueOf(gift.getPrice()));
        LiveConstants.loadImage(gift.getImageUrl(), holder.image);
        holder.itemView.setSelected(position == selectedPosition);
        // Unavailable gifts are drawn at half opacity, but the click listener below is still set
        // on them.
        holder.itemView.setAlpha(gift.isAvailable() ? 1.0f : 0.5f);
        // The position is read at click time through getAdapterPosition, because the position
        // bound here can be stale after later changes.
        holder.itemView.setOnClickListener(v -> select(holder.getAdapterPosition()));
    }

    /** Marks the gift at position and reports it to the listener. */
    private void select(int position) {
        // A holder that is no longer in the adapter reports NO_POSITION, and a click on it is
        // ignored.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int previous = selectedPosition;
        selectedPosition = position;
        // Only the old and the new cells are redrawn. The first pick has no old cell to clear.
        if (previous != RecyclerView.NO_POSITION) {
            notifyItemChanged(previous);
        }
        notifyItemChanged(position);
        // A second tap on the same gift selects it again and reports it to the listener again.
        listener.onGiftSelected(gifts.get(position));
    }

    @Override
    public int getItemCount() {
        return gifts.size();
    }

    static class GiftHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;
        final TextView price;

        GiftHolder(View view) {
            super(view);
            image = view.findViewById(R.id.live_gift_image);
            name = view.findViewById(R.id.live_gift_name);
            price = view.findViewById(R.id.live_gift_price);
        }
    }
}

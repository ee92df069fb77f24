/*
 * Binds a caller-supplied list of WalletOffer objects to RecyclerView rows inflated from
 * wallet_offer_item. OfferHolder looks up the row's three text views once, and onBindViewHolder
 * fills them from the offer at the bound position. The adapter keeps the caller's list itself
 * rather than a copy, so the caller owns that list and must call a notify method after changing
 * it.
 */
package com.lantazo.wallet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.ring.R;
import com.lantazo.wallet.model.WalletOffer;

import java.util.ArrayList;

/**
 * The wallet home's offer rows: each offer's name, description and coins.
 */
public class OfferAdapter extends RecyclerView.Adapter<OfferAdapter.OfferHolder> {

    /**
     * Stored by reference, so getItemCount and onBindViewHolder always read the caller's current
     * list.
     */
    private final ArrayList<WalletOffer> offers;
    private final Context context;

    public OfferAdapter(ArrayList<WalletOffer> offers, Context context) {
        this.offers = offers;
        this.context = context;
    }

    @Override
    public OfferHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while the parent's
        // layout params still apply to it.
        return new OfferHolder(LayoutInflater.from(context).inflate(R.layout.wallet_offer_item, parent, false));
    }

    @Override
    public void onBindViewHolder(OfferHolder holder, int position) {
        WalletOffer offer = offers.get(position);
        holder.name.setText(offer.getName());
        holder.description.setText(offer.getDescription());
        // The amount is turned into a String first, because setText with a bare int looks up a
        // string resource id instead of showing the number.
        holder.coins.setText(String.valueOf(offer.getCoinAmount()));
    }

    @Override
    public int getItemCount() {
        return offers.size();
    }

    /**
     * Static, so a holder keeps no reference to the adapter; it caches the views so that binding a
     * recycled row only sets text.
     */
    static class OfferHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView description;
        final TextView coins;

        OfferHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.offer_item_name);
            description = (TextView) itemView.findViewById(R.id.offer_item_desc);
            coins = (TextView) itemView.findViewById(R.id.offer_item_coins);
        }
    }
}

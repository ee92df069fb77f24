/*
 * Shows payment gateways as single-choice rows and reports taps. addItems appends gateways, and
 * onBindViewHolder marks a row selected when its position equals selectedPosition. A tap stores
 * the tapped row's position, redraws every row so only that one stays selected, and then hands the
 * gateway to the listener. The adapter owns its list and its selection state, and no row is
 * selected before the first tap.
 */
package com.lantazo.wallet.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.ring.R;
import com.lantazo.wallet.model.PaymentGateway;

import java.util.ArrayList;

/**
 * The gateway rows of the pay-now dialog; tapping a row selects it (shown checked) and tells the
 * listener.
 */
public class PaymentMethodAdapter extends RecyclerView.Adapter<PaymentMethodAdapter.GatewayHolder> {

    /** Told which gateway was tapped. */
    public interface OnGatewayClickListener {
        void onItemClick(PaymentGateway gateway);
    }

    private final Context context;
    private final OnGatewayClickListener listener;
    /**
     * Owned by the adapter and only appended to, so calling addItems twice keeps both batches,
     * duplicates included.
     */
    private final ArrayList<PaymentGateway> gateways = new ArrayList<>();
    /**
     * -1 matches no position, so no row shows as selected until the user taps one.
     */
    private int selectedPosition = -1;

    public PaymentMethodAdapter(Context context, OnGatewayClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void addItems(ArrayList<PaymentGateway> items) {
        gateways.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public GatewayHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GatewayHolder(LayoutInflater.from(context).inflate(R.layout.payment_gateway_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final GatewayHolder holder, int position) {
        final PaymentGateway gateway = gateways.get(position);
        holder.name.setText(gateway.getName());
        // Set on every bind, because a recycled row may still carry the selected state of the
        // gateway it showed before.
        holder.itemView.setSelected(position == selectedPosition);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time rather than captured from the bind call,
                // because the row's position can change after binding; NO_POSITION (-1) would
                // simply select nothing.
                selectedPosition = holder.getAdapterPosition();
                // Every row is redrawn so the previously selected row loses its mark and the
                // tapped row gains it.
                notifyDataSetChanged();
                // The listener runs after the selection has been updated, so the list already
                // shows the new choice.
                listener.onItemClick(gateway);
            }
        });
    }

    @Override
    public int getItemCount() {
        return gateways.size();
    }

    static class GatewayHolder extends RecyclerView.ViewHolder {
        final TextView name;

        GatewayHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.gateway_name);
        }
    }
}

/*
 * Lists discount offers as cards showing store name, description, discount percent, category and
 * logo. Tapping a card opens a profile for the discount's id through ProfileNavigator.
 * addDiscountList appends only discounts not already in the list, judged by Discount.equals, and
 * removeAll empties it. getDiscountList returns the adapter's own list object, so a caller that
 * changes it also changes what is displayed, without any notification.
 */
package com.lantazo.discountzone.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.discountzone.model.Discount;
import com.lantazo.ring.App;
import com.lantazo.ring.R;
import com.lantazo.ring.profile.ui.ProfileNavigator;
import com.lantazo.utils.SessionUtils;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class DiscountAdapter extends RecyclerView.Adapter<DiscountAdapter.DiscountViewHolder> {

    private Context context;

    private ArrayList<Discount> discounts;

    public DiscountAdapter(Context context) {
        this.context = context;
        this.discounts = new ArrayList<>();
    }

    /**
     * The argument is iterated directly, so it must not be null or a NullPointerException is
     * thrown. Duplicates against existing rows are skipped.
     */
    public void addDiscountList(ArrayList<Discount> discounts) {
        int pos = this.discounts.size();
        for (Discount discount : discounts) {
            if (!this.discounts.contains(discount)) {
                this.discounts.add(discount);
            }
        }
        // The inserted range starts at the old size. For example, 4 existing rows and 2 new unique
        // discounts give notifyItemRangeInserted(4, 2).
        this.notifyItemRangeInserted(pos, this.discounts.size() - pos);
    }

    public ArrayList<Discount> getDiscountList() {
        return this.discounts;
    }

    @Override
    public int getItemCount() {
        return this.discounts.size();
    }

    public void removeAll() {
        this.discounts.clear();
        // A full dataset notification is used because every position is removed at once.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull DiscountViewHolder holder, int position) {

        Discount discount = discounts.get(position);

        holder.storeNameTV.setText(discount.getName());
        holder.detailsTV.setText(discount.getDescription());
        // The percent value is turned into text by string concatenation and gets a percent sign
        // after it.
        holder.discountTV.setText(discount.getDiscountPercent() + "%");
        holder.categoryTV.setText(discount.getCategory());
        // The logo path is relative to the image server base URL. A failed load falls back to the
        // default cover.
        String url = SessionUtils.getImageServerBaseUrl() + discount.getImageUrl();

        DrawableRequestBuilder request = Glide
                .with(App.getContext())
                .load(url);
        request.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE);
        request.error(R.drawable.default_cover_image);
        request.into(holder.logoIV);

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires the adapter to be built with an Activity context, or it throws
                // ClassCastException. A null context makes the tap do nothing.
                if (context != null) {
                    ProfileNavigator.startMainProfile((Activity) context, discount.getId(), 30);
                }
            }
        });
    }

    @NonNull
    @Override
    public DiscountAdapter.DiscountViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.discount_list_item_layout, parent, false);
        return new DiscountViewHolder(view);
    }

    public class DiscountViewHolder extends RecyclerView.ViewHolder {

        private ImageView logoIV;

        private TextView storeNameTV, detailsTV, discountTV, categoryTV;

        private CardView cardView;

        public DiscountViewHolder(@NonNull View itemView) {
            super(itemView);

            logoIV = (ImageView) itemView.findViewById(R.id.profile_iv);
            storeNameTV = (TextView) itemView.findViewById(R.id.store_name_tv);
            detailsTV = (TextView) itemView.findViewById(R.id.discount_details_tv);
            categoryTV = (TextView) itemView.findViewById(R.id.category_tv);
            discountTV = (TextView) itemView.findViewById(R.id.discount_tv);
            cardView = (CardView) itemView.findViewById(R.id.card_view_discount_store);
        }
    }
}

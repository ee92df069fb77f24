/*
 * Feeds a RecyclerView with discount categories. Each row shows the category name over a circular
 * image loaded from the image server, with a ColorProvider color behind it. Tapping a row opens
 * the categorized discount list for that category. addCategories appends only categories the list
 * does not already contain, judged by Category.equals, so the list only grows and keeps its
 * arrival order.
 */
package com.lantazo.discountzone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.channel.utils.ColorProvider;
import com.lantazo.discountzone.CategorizedDiscountItemListActivity;
import com.lantazo.discountzone.model.Category;
import com.lantazo.ring.App;
import com.lantazo.ring.R;
import com.lantazo.utils.SessionUtils;
import com.lantazo.widgets.CircleImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {

    private Context context;

    private ColorProvider colorProvider;

    private ArrayList<Category> categories;

    public CategoryAdapter(Context context) {
        this.context = context;
        this.categories = new ArrayList<>();
        colorProvider = ColorProvider.instance;
    }

    /**
     * The old size is taken first so that the notified range starts at the old end. For example,
     * with 5 items and an input of 3 where one is already present, the call is
     * notifyItemRangeInserted(5, 2). A null input adds nothing and notifies a range of 0.
     */
    public void addCategories(ArrayList<Category> categories) {
        int pos = this.categories.size();
        if (categories != null) {
            for (Category category : categories) {
                if (!this.categories.contains(category)) {
                    this.categories.add(category);
                }
            }
        }
        this.notifyItemRangeInserted(pos, this.categories.size() - pos);
    }

    @Override
    public int getItemCount() {
        return this.categories.size();
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryAdapter.CategoryViewHolder holder, int position) {
        Category category = categories.get(position);
        holder.nameTV.setText(category.getName());
        // The color fills the view's background behind the image. This shows while the image loads
        // or if it never arrives.
        holder.profileIV.setBackgroundColor(colorProvider.getRandomColorPrev());

        String url = SessionUtils.getImageServerBaseUrl() + category.getImageUrl();
        DrawableRequestBuilder request = Glide
                .with(App.getContext())
                .load(url);
        request.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE);
        // A failed load or a bad URL shows the default cover instead of the previous row's image.
        request.error(R.drawable.default_cover_image);
        request.into(holder.profileIV);

        // The listener is set again on every bind, so a recycled row opens the category now bound
        // to it and not one from an earlier bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CategorizedDiscountItemListActivity.start(context, category.getId(), null, category.getName());
            }
        });
    }

    @NonNull
    @Override
    public CategoryAdapter.CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.discount_category_layout, parent, false);
        return new CategoryViewHolder(view);
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {

        private CircleImageView profileIV;

        private TextView nameTV;

        public CategoryViewHolder(@NonNull View itemView) {
            super(itemView);

            profileIV = (CircleImageView) itemView.findViewById(R.id.profile_iv);
            nameTV = (TextView) itemView.findViewById(R.id.name_tv);
        }
    }
}

/*
 * Shows suggested apps in a RecyclerView. Each row has the app name, the reward text, an image and
 * a download button that passes the item to the ItemClickListener given by the owning screen.
 * setAddItems merges in new items, skipping any equal by id, then re-sorts the whole list by
 * weight and redraws everything, so a new item can land at any position. loadRatioImage is a
 * static helper that loads an image into a custom target, which shows the default cover while
 * loading and on failure.
 */
package com.lantazo.downloadapp;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.ring.App;
import com.lantazo.ring.R;
import com.lantazo.utils.SessionUtils;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ViewTarget;

import java.util.ArrayList;
import java.util.Collections;

public class AppListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Activity activity;
    private ArrayList<AppItem> apps;
    private ItemClickListener listener;

    public AppListAdapter(Activity activity, ItemClickListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.apps = new ArrayList<>();
    }

    /**
     * A custom ViewTarget is used instead of into(imageView). The target itself sets the default
     * cover when loading starts and when it fails, and on success it sets the drawable that
     * resource.getCurrent() returns.
     */
    public static void loadRatioImage(String url, ImageView imgView) {
        ViewTarget target = new ViewTarget<ImageView, com.bumptech.glide.load.resource.drawable.GlideDrawable>(imgView) {
            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                imgView.setImageResource(R.drawable.default_cover_image);
            }

            @Override
            public void onLoadStarted(Drawable placeholder) {
                imgView.setImageResource(R.drawable.default_cover_image);
            }

            @Override
            public void onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource, com.bumptech.glide.request.animation.GlideAnimation<? super com.bumptech.glide.load.resource.drawable.GlideDrawable> glideAnimation) {
                imgView.setImageDrawable(resource.getCurrent());
            }

        };
        DrawableTypeRequest<String> request = Glide
                .with(App.getContext())
                .load(url);
        request.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE);
        request.into(target);
    }

    public int getItemCount() {
        return this.apps.size();
    }

    /**
     * The cast holds because onCreateViewHolder creates only AppViewHolder instances.
     */
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((AppViewHolder) holder).updateUI(this.apps.get(position));
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.suggested_app_list_layout, parent,
                false);
        return new AppViewHolder(view);
    }

    public void setAddItems(ArrayList<AppItem> list) {
        for (AppItem item : list) {
            if (!this.apps.contains(item)) {
                this.apps.add(item);
            }
        }
        // Sorting happens after the merge so that new and old items are ordered together. For
        // example, existing weights [5, 1] plus a new weight 3 give [5, 3, 1]. Because positions
        // can shift, the whole dataset is redrawn instead of an inserted range.
        Collections.sort(apps);
        notifyDataSetChanged();
    }

    private class AppViewHolder extends RecyclerView.ViewHolder {

        View rootView;
        private ImageView imageIV;
        private TextView nameTV;
        private TextView rewardTV;
        private Button downloadButton;

        public AppViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;

            imageIV = (ImageView) itemView
                    .findViewById(R.id.app_img);
            nameTV = (TextView) itemView
                    .findViewById(R.id.app_name);
            rewardTV = (TextView) itemView
                    .findViewById(R.id.reward_amount);
            downloadButton = (Button) itemView
                    .findViewById(R.id.download_btn);
        }

        public void updateUI(final AppItem item) {
            // String concatenation turns a null name into the text "null" instead of failing.
            nameTV.setText("" + item.getAppName());
            // An amount of 2.0 with currency X is shown as "2.0 X". Double concatenation always
            // shows at least one decimal place.
            rewardTV.setText(item.getRewardAmount() + " " + item.getRewardCurrency());
            String url = SessionUtils.getImageServerBaseUrl() + item.getAppImage();
            loadRatioImage(url, imageIV);
            // The listener is set again on each bind, so the click reports the item currently
            // bound to this recycled row.
            this.downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(item);
                }
            });
        }
    }

    public interface ItemClickListener {
        public void onItemClick(AppItem item);
    }
}

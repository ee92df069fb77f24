/*
 * Binds a list of AdItem rows into a RecyclerView, where a row becomes clickable only once its
 * video file is on disk at its full recorded size. onBindViewHolder fills title, duration, coin
 * text and thumbnail, then checkFileExists compares the file length with the length stored in
 * PreferenceStore. When they match, the button shows a watch or watched label based on a 24-hour
 * window since the stored watch time, and clicks go to the AdClickListener. Otherwise the row
 * shows a preparing label, its click handlers are cleared, and AdPreloader starts a batch download
 * unless one is already running.
 */
package com.lantazo.adSdk.model;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.adSdk.other.AdClickListener;
import com.lantazo.adSdk.other.AdConstants;
import com.lantazo.adSdk.other.AdPreloader;
import com.lantazo.ring.App;
import com.lantazo.ring.R;
import com.lantazo.ring.AppLog;
import com.lantazo.wallet.model.AdItem;

import core.image.loader.ImageLoader;
import com.lantazo.utils.PreferenceStore;
import app.request.GroupManager;

import java.io.File;
import java.util.ArrayList;

public class AdsViewAdapter extends RecyclerView.Adapter<AdsViewAdapter.AdsViewHolder> {

    /**
     * Held by reference and may be null, which counts as zero items; the caller must notify the
     * adapter after changing it.
     */
    private ArrayList<AdItem> mAdsViewList;
    private Activity mActivity;
    private AdClickListener mAdClickedListener;
    public AdsViewAdapter(Activity mActivity, ArrayList<AdItem> adsViewList, AdClickListener adClickedListener) {
        this.mActivity = mActivity;
        this.mAdsViewList = adsViewList;
        this.mAdClickedListener = adClickedListener;
    }

    public static class AdsViewHolder extends RecyclerView.ViewHolder {

        private ImageView thumb_image;
        private TextView ad_name;
        private TextView ad_duration;
        private TextView earn_coin;
        private Button watch_btn;
        private TextView watch_text;

        public AdsViewHolder(View itemView) {
            super(itemView);
            thumb_image = (ImageView) itemView.findViewById(R.id.iv_ad_thumb);
            ad_name = (TextView) itemView.findViewById(R.id.tv_ad_name);
            ad_duration = (TextView) itemView.findViewById(R.id.tv_duration);
            earn_coin = (TextView) itemView.findViewById(R.id.tv_coin_earn);
            watch_btn = (Button) itemView.findViewById(R.id.btn_watch);
        }
    }

    @Override
    public int getItemCount() {
        return mAdsViewList == null ? 0 : mAdsViewList.size();
    }

    @Override
    public AdsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.ad_item, parent, false);

        return new AdsViewHolder(itemView);
    }

    /**
     * A file under AD_VIDEO_LOCATION counts only when its length equals the stored "dl_ad_length"
     * value; a missing stored length reads as 0, so a 1024-byte file with no record returns false.
     * A mismatched file is deleted only while no download runs, since an active download may still
     * be writing it.
     */
    private boolean checkFileExists(String fileName) {
        File file = new File(AdConstants.AD_VIDEO_LOCATION, fileName);
        if (file.exists()) {
            long contentLength = PreferenceStore.getLong("dl_ad_length" + fileName, 0L);
            AppLog.info("AdsViewAdapter", "contentLength = " + contentLength + ", fileLength = " + file.length());
            if (file.length() != contentLength) {
                if (!AdConstants.isVideoDownloading()) {
                    file.delete();
                }
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 milliseconds, one day; the product fits in an int before
     * widening to long.
     */
    private final long WATCHED_AD_INTERVAL = 24 * 60 * 60 * 1000;

    @Override
    public void onBindViewHolder(AdsViewHolder holder, int position) {
        final AdItem dto = mAdsViewList.get(position);
        holder.ad_name.setText(dto.getTitle());
        holder.ad_duration.setText(String.format(mActivity.getString(R.string.channel_media_durationTxt), dto.getDuration()));
        holder.earn_coin.setText(String.format(mActivity.getString(R.string.earn_coin_ad), dto.getCoinAmount()));
        ImageLoader.with(mActivity).load(dto.getImageUrl()).into(holder.thumb_image);

        // Each ad's video file is named from its ad id plus ".mp4".
        if (checkFileExists(dto.getAdId() + ".mp4")) {
            // A missing watch time reads as 0, so the difference exceeds one day and the watch
            // label shows; a watch 23 hours ago shows the watched label, one 25 hours ago shows
            // watch again.
            if (System.currentTimeMillis() - PreferenceStore.getLong("watched_ad" + dto.getAdId(), 0L) > WATCHED_AD_INTERVAL) {
                holder.watch_btn.setText(mActivity.getString(R.string.watch_ad));
            } else {
                holder.watch_btn.setText(mActivity.getString(R.string.watched_ad));
            }
            // The whole row and the button share one listener that passes this row's AdItem.
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mAdClickedListener != null) {
                        mAdClickedListener.onClickedAd(dto);
                    }
                }
            };

            holder.itemView.setOnClickListener(onClickListener);
            holder.watch_btn.setOnClickListener(onClickListener);
        } else {
            holder.watch_btn.setText(mActivity.getString(R.string.preparing_ad));
            // Holders are recycled, so the handlers are cleared here or a row once bound to a
            // ready ad would keep its old click behaviour.
            holder.itemView.setOnClickListener(null);
            holder.watch_btn.setOnClickListener(null);
            // Skipped while AdConstants reports a download in progress, so rebinding rows does not
            // start the batch again.
            if (!AdConstants.isVideoDownloading()) {
                AdPreloader.downloadAllAdVideo(App.getContext(), GroupManager.getInstance(App.getContext()).getUserTableId(), 10, 0);
            }
        }
    }
}

/*
 * Shows the earn-coin list in a RecyclerView and decides what a tap on each row does: open the
 * download list, show a coming-soon dialog, open a web page, or play an ad. For ad rows it keeps a
 * rewarded video and an interstitial loading at the same time and shows the rewarded video when
 * both are ready. The flags adAvailable, rewardPending and videoCompleted are shared by the click
 * handler and the ad callbacks, and they control both whether a tap opens an ad and what the
 * button says. A reward reaches rewardUser in one of two ways: from the rewarded video's
 * onRewarded, or from the server's onAdvertiseSeen after an interstitial has been reported as
 * seen. Each state change ends with notifyDataSetChanged so that the button labels are drawn
 * again.
 */
package com.lantazo.earnmodule;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.adSdk.AdAuthServerRepository;
import com.lantazo.adSdk.AdEventListener;
import com.lantazo.adSdk.AuthServerMediationRepository;
import com.lantazo.adSdk.adtypes.rewardedad.MediationRewardedVideoAd;
import com.lantazo.adSdk.adtypes.rewardedad.SDKRewardedVideoAdListener;
import com.lantazo.adSdk.adtypes.rewardedad.model.AdvertiseSeenReward;
import com.lantazo.adSdk.adtypes.rewardedad.model.LoadFailState;
import com.lantazo.adSdk.mediation.MediationInterstitialAd;
import com.lantazo.adSdk.mediation.mediatonad.MediationAdFactory;
import com.lantazo.adSdk.model.AdsException;
import com.lantazo.adSdk.repository.AdRepositoryCallbackAdapter;
import com.lantazo.downloadapp.DownloadAppListActivity;
import com.lantazo.ring.App;
import com.lantazo.ring.AppLog;
import com.lantazo.ring.R;
import com.lantazo.ring.ui.LoadUrlActivityNormal;
import com.lantazo.utils.SessionUtils;
import com.lantazo.utils.CheckInEventSender;
import com.lantazo.utils.DialogUtils;
import com.lantazo.utils.NetworkUtils;
import com.lantazo.wallet.WalletDialogs;
import com.lantazo.wallet.request.WalletServerRequests;

import core.network.dispatch.ActionDispatcher;

import java.util.List;

public class EarnItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives the coin amount of each reward; rewardUser always calls it from a task posted to
     * the main looper.
     */
    public interface CoinAmountListener {
        public void updatedCoinAmount(int coinAmount);
    }
    private String logTag = "EarnItemAdapter";
    private Activity activity;
    private List<EarnItemDTO> items;
    /**
     * Set true in the constructor; when it is false, a tap on a loaded ad shows
     * adsUnavailableMessage instead, and only if that message is non-empty.
     */
    private boolean adsEnabled;
    /**
     * Gates video-ad taps and the button label; a tap and a completed video clear it, while
     * rewardUser's delayed task, an early close or a failure set it again.
     */
    private boolean adAvailable;
    /**
     * Set by a tap that shows an ad; rewardUser and onRewardedFailed read and clear it to choose
     * between sending the check-in request and showing the success dialog.
     */
    private boolean rewardPending;
    /**
     * Lets onRewardedVideoAdClosed tell a video watched to its end from one closed early; the
     * close resets it each time.
     */
    private boolean videoCompleted;
    /**
     * Set true in the constructor; when it is false, buttons are hidden and row taps return at
     * once.
     */
    private boolean itemsClickable;
    private MediationRewardedVideoAd rewardedVideoAd;

    private String adsUnavailableMessage;
    private Handler mainHandler;
    /**
     * Holds the task most recently posted to mainHandler; each new post replaces the reference.
     */
    private Runnable pendingRunnable;
    private MediationInterstitialAd interstitialAd;
    /**
     * Wall-clock milliseconds at which the interstitial opened; onAdClosed subtracts it from the
     * close time.
     */
    private long lastAdOpenedTime;
    private AdAuthServerRepository authServerRepository;
    private CoinAmountListener coinAmountListener;
    /**
     * Id returned when the listener is registered, passed back to showRewardedVideo so that this
     * adapter's listener receives the callbacks.
     */
    private String rewardedListenerId;

    public EarnItemAdapter(Activity context, List<EarnItemDTO> items, CoinAmountListener coinAmountListener) {
        rewardPending = false;
        adAvailable = true;
        adsUnavailableMessage = "";
        this.activity = context;
        this.items = items;
        this.adsEnabled = true;
        this.itemsClickable = true;
        // mainHandler is assigned before either ad starts loading, because the listeners
        // registered below post through it.
        mainHandler = new Handler(Looper.getMainLooper());
        this.coinAmountListener = coinAmountListener;
        initRewardedVideoAd();
        initInterstitialAd();
    }

    /**
     * Both branches post the coin update to the main thread. With a reward pending, it clears the
     * flag and sends the check-in request. Without one, it also shows the success dialog. Either
     * way the button stays disabled for the interval the reward carries.
     */
    private void rewardUser(final AdvertiseSeenReward reward) {
        if (rewardPending) {
            rewardPending = false;
            pendingRunnable = new Runnable() {
                @Override
                public void run() {
                    if (coinAmountListener != null) {
                        coinAmountListener.updatedCoinAmount(reward.getCoinAmount());
                    }
                }
            };
            mainHandler.post(pendingRunnable);
            WalletServerRequests.sendCheckInRequest(1, 4);
        } else {
            pendingRunnable = new Runnable() {
                @Override
                public void run() {
                    if (coinAmountListener != null) {
                        coinAmountListener.updatedCoinAmount(reward.getCoinAmount());
                    }
                    WalletDialogs.showAdEarnCoinSuccessDialog(activity, reward.getCoinAmount());
                }
            };
            mainHandler.post(pendingRunnable);
        }
        // Only after this delay does a paid ad free the button; for example, an interval of 30000
        // brings back the click_here label 30 s after the reward, provided an ad is loaded by
        // then.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                adAvailable = true;
                notifyDataSetChanged();
            }
        }, reward.getNextAdsTimeInterval());
    }

    /**
     * Receives the callbacks of the rewarded video registered in initRewardedVideoAd.
     */
    private class RewardedVideoListener implements SDKRewardedVideoAdListener {
        @Override
        public void onRewardedVideoAdLoaded() {
            AppLog.debug(logTag, "onRewardedVideoAdLoaded");
            // Redraws the rows so that an ad row can switch from preparing_ad to
            // click_here_for_work.
            notifyDataSetChanged();
        }

        @Override
        public void onRewardedVideoAdOpened() {

        }

        @Override
        public void onRewardedVideoAdClosed() {
            AppLog.debug(logTag, "onRewardedVideoAdClosed");
            // A video closed before it was watched to its end pays nothing, so no cooldown
            // follows and the button is free again, as after an interstitial closed early.
            if (!videoCompleted) {
                rewardPending = false;
                adAvailable = true;
            }
            videoCompleted = false;
            // A fresh video is requested after every close, whether or not the last one paid.
            rewardedVideoAd.loadAd();
            notifyDataSetChanged();
        }

        @Override
        public void onRewardedVideoAdLeftApplication() {

        }

        @Override
        public void onRewardedVideoAdFailedToLoad(LoadFailState loadFailState) {

        }

        @Override
        public void onRewarded(AdvertiseSeenReward rewardItem) {
            CheckInEventSender.getInstance().sendAdViewEarnCoinEvent(rewardedVideoAd.getAdTitle(), rewardItem.getCoinAmount());
            rewardUser(rewardItem);
        }

        @Override
        public void onRewardedFailed(AdsException errorCode) {
            final String message = errorCode.getMessage();
            pendingRunnable = new Runnable() {
                @Override
                public void run() {
                    if (rewardPending) {
                        rewardPending = false;
                        Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_LONG).show();
                        WalletServerRequests.sendCheckInRequest(1, 4);
                        adAvailable = true;
                        notifyDataSetChanged();
                    } else {
                        Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_LONG).show();
                    }
                }
            };
            mainHandler.post(pendingRunnable);
        }

        @Override
        public void onRewardedVideoStarted() {

        }

        @Override
        public void onRewardedVideoAdDisplayCompleted() {
            AppLog.debug(logTag, "onRewardedVideoAdCompleted");
            adAvailable = false;
            videoCompleted = true;
            notifyDataSetChanged();
        }
    }

    /**
     * Seen interstitials are reported through authServerRepository, whose answer arrives in
     * AdRepositoryCallback; the ad type 14 set here is the same one passed to sendAdvertiseSeen.
     */
    private void initInterstitialAd() {
        authServerRepository = new AdAuthServerRepository(MediationRewardedVideoAd.ACTION_ADVERTISE_SEEN);
        authServerRepository.setAdRepositoryCallback(new AdRepositoryCallback());
        interstitialAd = new MediationInterstitialAd(activity);
        interstitialAd.setAdType(14);
        interstitialAd.setMediationRepository(new AuthServerMediationRepository());
        interstitialAd.setAdEventListener(new InterstitialAdListener());
        interstitialAd.load();
    }

    private class InterstitialAdListener implements AdEventListener {
        @Override
        public void onAdLoaded() {
            AppLog.debug(logTag, "Interstitial Ad loaded");
            // A RecyclerView adapter must be notified on the main thread, so the redraw goes
            // through runOnUiThread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public void onAdFailedToLoad(AdsException adError) {
            AppLog.debug(logTag, "Interstitial Ad load failed");
        }

        @Override
        public void onAdOpened() {
            AppLog.debug(logTag, "Interstitial Ad opened");
            lastAdOpenedTime = System.currentTimeMillis();
        }

        @Override
        public void onLeavingApplication() {

        }

        @Override
        public void onAdClosed() {
            AppLog.debug(logTag, "Interstitial Ad closed");
            // the ad counts as seen only if it stayed open for at least five seconds
            if (System.currentTimeMillis() - lastAdOpenedTime >= 5000L) {
                authServerRepository.sendAdvertiseSeen(14,
                        interstitialAd.getAdId(),
                        5,
                        "");
            } else {
                AppLog.toastShort(App.getContext(), activity.getResources().getString(R.string.watched_ad_min_time));
                rewardPending = false;
                adAvailable = true;
            }

            // A shown ad is used up, so the next one starts loading, as the rewarded video does.
            interstitialAd.load();
            notifyDataSetChanged();
        }
    }

    /**
     * Registers the listener on the instance obtained from getMediationRewardedVideoAdInstance,
     * keeps the returned id, and starts the first load.
     */
    private void initRewardedVideoAd() {
        rewardedVideoAd = MediationRewardedVideoAd.getMediationRewardedVideoAdInstance(activity);
        rewardedListenerId = rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoListener());
        rewardedVideoAd.setRewardedVideoType(MediationAdFactory.REWARDED_VIDEO);
        rewardedVideoAd.loadAd();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    /**
     * Receives the server's answer to a seen interstitial; a success pays through the same
     * rewardUser path that the rewarded video uses.
     */
    public class AdRepositoryCallback extends AdRepositoryCallbackAdapter {
        @Override
        public void onAdvertiseSeen(AdvertiseSeenReward advertiseSeenReward) {
            AppLog.debug(logTag, "onAdvertiseSeen");
            CheckInEventSender.getInstance().sendAdViewEarnCoinEvent(rewardedVideoAd.getAdTitle(), advertiseSeenReward.getCoinAmount());
            rewardUser(advertiseSeenReward);
        }

        @Override
        public void onError(AdsException exception) {
            AppLog.debug(logTag, "AdsException>>>" + exception.getMessage());
            final String message = exception.getMessage();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    rewardPending = false;
                    adAvailable = true;
                    Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_LONG).show();
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        final EarnItemDTO item = items.get(position);

        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).headerView.setText(item.getTitle());

        } else if (holder instanceof EarnItemViewHolder) {
            EarnItemViewHolder vh = (EarnItemViewHolder) holder;

            // Video-ad rows show only the image and the button; other rows also show their title
            // and description.
            if (item.getType() != EarnItemDTO.TYPE_VIDEO_ADS) {
                vh.titleView.setText(item.getTitle());
                vh.titleView.setVisibility(View.VISIBLE);
                vh.descView.setText(item.getDesc());
                vh.descView.setVisibility(View.VISIBLE);
            } else {
                vh.titleView.setVisibility(View.GONE);
                vh.descView.setVisibility(View.GONE);
            }

            if (itemsClickable) {
                vh.buttonView.setText(item.getBtn());
            } else {
                vh.buttonView.setVisibility(View.GONE);
            }

            // A null or empty image path falls back to the bundled drawable; otherwise the path is
            // appended to the image server base URL and Glide caches the downloaded source.
            if (item.getImage() != null && item.getImage().length() > 0) {
                com.bumptech.glide.DrawableRequestBuilder load = com.bumptech.glide.Glide.with(App.getContext()).load(SessionUtils.getImageServerBaseUrl() + item.getImage());
                load.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE);
                load.into(vh.imageView);
            } else {
                vh.imageView.setImageResource(R.drawable.earn_item_default);
            }

            if (item.getBtnColor() != null && item.getBtnColor().length() > 0) {
                // mutate gives this button its own drawable, so recoloring one row does not change
                // the buttons of rows that share the same background.
                GradientDrawable bgShape = (GradientDrawable) vh.buttonView.getBackground().mutate();
                bgShape.setColor(Color.parseColor(item.getBtnColor()));
            }

            if (item.getType() == EarnItemDTO.TYPE_VIDEO_ADS) {

                // Label trace: a disabled ad shows preparing_ad; an enabled one shows
                // click_here_for_work if either ad is loaded, and preparing_ad otherwise.
                if (!adAvailable) {
                    vh.buttonView.setText(activity.getString(R.string.preparing_ad));
                } else {
                    if (rewardedVideoAd != null && rewardedVideoAd.isLoaded()) {
                        vh.buttonView.setText(activity.getString(R.string.click_here_for_work));
                    } else if (interstitialAd != null && interstitialAd.isLoaded()) {
                        vh.buttonView.setText(activity.getString(R.string.click_here_for_work));
                    } else {
                        vh.buttonView.setText(activity.getString(R.string.preparing_ad));
                    }
                }
            }

                vh.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Checked again at tap time, because the listener outlives the bind that
                        // created it.
                        if (!itemsClickable) {
                            return;
                        }

                        switch (item.getType()) {
                            case EarnItemDTO.TYPE_DOWNLOAD_AND_ACHIEVE:
                                DownloadAppListActivity.start(activity);
                                break;

                            case EarnItemDTO.TYPE_SPRING_WHEEL:
                                DialogUtils.showDialogWithSingleBtnNoTitle(
                                        activity,
                                        App.getContext().getString(R.string.coming_soon),
                                        activity.getResources().getString(R.string.ok),
                                        null,
                                        true
                                );
                                break;

                            case EarnItemDTO.TYPE_CUSTOM_URL:
                                LoadUrlActivityNormal.startActivity(activity, item.getTitle(), item.getLink());
                                break;

                            case EarnItemDTO.TYPE_VIDEO_ADS:

                                // With no connection, the tap only shows a toast, and no ad flag
                                // changes.
                                if (!NetworkUtils.isConnectedToInternet(activity)) {
                                    Toast.makeText(activity, activity.getString(R.string.check_network_and_retry_later), Toast.LENGTH_LONG).show();
                                    return;
                                }
                                
                                // adAvailable is cleared before the ad is shown, so repeated taps
                                // cannot open a second ad. rewardUser's delayed task sets it back
                                // to true, as does a failed or unrewarded ad. If neither ad is
                                // loaded, the tap does nothing, and the button already reads
                                // preparing_ad.
                                if (adAvailable && rewardedVideoAd != null && rewardedVideoAd.isLoaded()) {
                                    if (adsEnabled) {
                                        adAvailable = false;
                                        rewardPending = true;
                                        rewardedVideoAd.showRewardedVideo(rewardedListenerId);
                                        ActionDispatcher.getInstance().notifyDataReceiveListener(4157, null);
                                    } else {
                                        if (!TextUtils.isEmpty(adsUnavailableMessage)) {
                                            DialogUtils.showDialogWithSingleBtnNoTitle(
                                                    activity,
                                                    adsUnavailableMessage,
                                                    activity.getResources().getString(R.string.ok),
                                                    null,
                                                    true
                                            );
                                        }
                                    }
                                } else if (adAvailable && interstitialAd != null && interstitialAd.isLoaded()) {
                                    if (adsEnabled) {
                                        rewardPending = true;
                                        adAvailable = false;
                                        interstitialAd.show();
                                        ActionDispatcher.getInstance().notifyDataReceiveListener(4157, null);
                                    } else {
                                        if (!TextUtils.isEmpty(adsUnavailableMessage)) {
                                            DialogUtils.showDialogWithSingleBtnNoTitle(
                                                    activity,
                                                    adsUnavailableMessage,
                                                    activity.getResources().getString(R.string.ok),
                                                    null,
                                                    true
                                            );
                                        }
                                    }
                                }
                                break;
                        }
                    }
                });
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder (@NonNull ViewGroup parent,int viewType){

            RecyclerView.ViewHolder vh = null;
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());

            switch (viewType) {
                case EarnItemDTO.VIEWTYPE_ITEM_VIEW:
                    View rowView = inflater.inflate(R.layout.earn_item_row, parent, false);
                    vh = new EarnItemViewHolder(rowView);
                    break;

                default:
                    break;
            }

            return vh;
        }


        /**
         * Looks up the row's views by id once, so each bind only sets their contents.
         */
        class EarnItemViewHolder extends RecyclerView.ViewHolder {

            public final View rootView;
            public TextView titleView;
            public TextView descView;
            public TextView buttonView;
            public ImageView imageView;

            EarnItemViewHolder(View view) {
                super(view);
                this.rootView = view;
                this.titleView = (TextView) view.findViewById(R.id.earn_title);
                this.descView = (TextView) rootView.findViewById(R.id.earn_desc);
                this.buttonView = (TextView) rootView.findViewById(R.id.earn_btn);
                this.imageView = (ImageView) rootView.findViewById(R.id.earn_image);
            }
        }

        class HeaderViewHolder extends RecyclerView.ViewHolder {

            private TextView headerView;

            protected HeaderViewHolder() {
                super(null);
            }
        }
    }

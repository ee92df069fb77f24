/*
 * Builds rewarded video mediation ads for an ad type and delivers them to a listener.
 * getRewardedVideoMediationAd uses the mediation group cached in AdSdkConfig when there is one.
 * Otherwise it asks the repository for the group, and the callback caches it and builds the ad on
 * the main thread. getRewardedMediationAd creates one ad per source, gives each a fill-rate range,
 * and lets a MediationScheduler choose one, falling back to NullRewardedVideoMediationAd.
 * Listeners set on the chosen ad call reloadAd after each completed video and after exhausted load
 * failures, and reloadAd delivers a new ad through the same listener.
 */
package com.lantazo.adSdk.adtypes.rewardedad;

import android.content.Context;
import android.os.Handler;

import com.lantazo.adSdk.AdSdkConfig;
import com.lantazo.adSdk.adtypes.rewardedad.model.RewardedVideoMediationAdGetListener;
import com.lantazo.adSdk.logger.Logger;
import com.lantazo.adSdk.mediation.MediationGroup;
import com.lantazo.adSdk.mediation.adSource.AdSource;
import com.lantazo.adSdk.mediation.mediatonad.MediationAd;
import com.lantazo.adSdk.mediation.mediatonad.MediationAdFactory;
import com.lantazo.adSdk.mediation.mediatonad.Range;
import com.lantazo.adSdk.mediation.repository.MediationRepository;
import com.lantazo.adSdk.mediation.repository.MediationRepositoryCallbackAdapter;
import com.lantazo.adSdk.mediation.scheduler.MediationScheduler;
import com.lantazo.adSdk.mediation.scheduler.RandomNumberGeneratorImpl;
import com.lantazo.adSdk.mediation.scheduler.TimerTaskScheduler;
import com.lantazo.adSdk.model.AdsException;

import java.util.ArrayList;
import java.util.List;

public class RewardedAdFactory {
    private MediationRepository mediationRepository;
    private Context context;
    private RewardedVideoMediationAdGetListener listener;
    Handler uiHandler;
    private int rewardedVideoType;
    /**
     * Shared by every ad this factory builds and never reset, so load failures can cause at most
     * three reloads over the factory's lifetime.
     */
    int numberOfNetworkFailedTimesTried = 0;


    public RewardedAdFactory(Context context, RewardedVideoMediationAdGetListener listener, MediationRepository mediationRepository) {
        this.context = context;
        this.listener = listener;
        this.mediationRepository = mediationRepository;
        uiHandler = new Handler(context.getMainLooper());
    }


    public void getRewardedVideoMediationAd(final int rewardedVideoType) {
        // Stored so that reloadAd can later look up the same group.
        this.rewardedVideoType = rewardedVideoType;
        final MediationGroup mGroup = AdSdkConfig.mediationGroupMap.get(rewardedVideoType);
        if(mGroup==null){
            // The callback keeps its own copies of listener, context and type, so the result
            // arrives through MediationRepositoryCallbackImp rather than from this call.
            mediationRepository.setMediationRepositoryCallback(new MediationRepositoryCallbackImp(listener,context,rewardedVideoType));
            mediationRepository.loadMediationGroupByAdType(rewardedVideoType);
        }else{
            listener.onSuccess(getRewardedMediationAd(context, mGroup), rewardedVideoType);
            // When the group comes from the cache, the repository is not needed and is released at
            // once.
            mediationRepository.dispose();
        }
    }

    final RewardedVideoMediationAd getRewardedMediationAd(Context context, MediationGroup mGroup) {
        // Each source with a non-zero fill rate gets a consecutive slice of the 1..100 range
        List<MediationAd> mediationAds = new ArrayList<>();
        int previousAdSourceFillRate = 0;
        for (AdSource source : mGroup.getAdSources()) {
            MediationAd ad = MediationAdFactory.createMediationAd(context, MediationAdFactory.REWARDED_VIDEO, source);
            // With fill rates 30, 0 and 50, the ranges are 1..30, 0..0 and 31..80. A zero-rate
            // source gets 0..0, and adding its 0 leaves the running total unchanged.
            ad.setRange(source.getFillRate() == 0 ? new Range(0, 0) : new Range(previousAdSourceFillRate + 1, previousAdSourceFillRate + source.getFillRate()));
            mediationAds.add(ad);
            previousAdSourceFillRate += source.getFillRate();
        }

        MediationScheduler mediationScheduler = new MediationScheduler(
                new TimerTaskScheduler(), new RandomNumberGeneratorImpl(100));
        mediationScheduler.setMediationAds(mediationAds);
        MediationAd mediationAd = mediationScheduler.getMediationAd();
        RewardedVideoMediationAd rewardedMediationAd;
        if (mediationAd != null) {
            Logger.log("RewardedMediationAd", "mediation count=" + mediationAds.size() + ", mediation ad=" + mediationAd.toString());
            // The cast relies on MediationAdFactory returning a RewardedVideoMediationAd for
            // REWARDED_VIDEO.
            rewardedMediationAd = (RewardedVideoMediationAd) mediationAd;
            // Listeners are set only when absent, so an ad that already has one keeps it.
            if (rewardedMediationAd.videoAdCompletionListener == null)
                rewardedMediationAd.setVideoAdCompletionListener(new RewardedVideoCompletedListenerImp());
            if (rewardedMediationAd.videoAdLoadFailedListener == null)
                rewardedMediationAd.setVideoAdLoadFailedListener(new VideoAdLoadFailedListenerImp());
            rewardedMediationAd.setRewardedVideoType(rewardedVideoType);
        }else {
            rewardedMediationAd = new NullRewardedVideoMediationAd(context);
        }

        return rewardedMediationAd;
    }


    void reloadAd() {
        // Reads the group from the cache, which is filled either before the first call or by the
        // posted runnable.
        MediationGroup mGroup = AdSdkConfig.mediationGroupMap.get(rewardedVideoType);
        if (listener != null)
            listener.onSuccess(getRewardedMediationAd(context, mGroup), rewardedVideoType);

    }

    /**
     * Holds the last posted runnable so that dispose can remove it if it has not run yet.
     */
    Runnable mediationGroupRunnable;

    public void dispose() {
        if(mediationGroupRunnable!=null){
            // The runnable checks the callback's own context and listener, not this factory's, so
            // removing it is what stops a pending delivery after dispose.
            uiHandler.removeCallbacks(mediationGroupRunnable);
        }
        mediationRepository.dispose();
        // The callback is detached after the repository is disposed, so a late result cannot reach
        // this factory.
        mediationRepository.setMediationRepositoryCallback(null);
        mediationRepository = null;
        this.context = null;
        this.listener = null;
        uiHandler = null;
    }

    class MediationRepositoryCallbackImp extends MediationRepositoryCallbackAdapter{
        RewardedVideoMediationAdGetListener listener;

        int rewardedVideoType;
        Context context;

        public MediationRepositoryCallbackImp(RewardedVideoMediationAdGetListener listener, Context context, final int rewardedVideoType) {
            this.listener = listener;
            this.context = context;
            this.rewardedVideoType = rewardedVideoType;
        }

        @Override
        public void onMediationGroup(final MediationGroup mediationGroup) {
            // The work is posted to the main-looper handler, so caching and the listener call run
            // on the main thread.
            RewardedAdFactory.this.mediationGroupRunnable = new Runnable() {
                @Override
                public void run() {
                    // The group is cached under its own ad type, so later calls and reloadAd find
                    // it without a repository load.
                    AdSdkConfig.mediationGroupMap.put(mediationGroup.getAdType(), mediationGroup);
                    if(context!=null && listener!=null)
                        listener.onSuccess(RewardedAdFactory.this.getRewardedMediationAd(context, mediationGroup), rewardedVideoType);
                }
            };
            // After dispose the handler is null, and the result is dropped instead of posted.
            if(RewardedAdFactory.this.uiHandler!=null)
                RewardedAdFactory.this.uiHandler.post(RewardedAdFactory.this.mediationGroupRunnable);

        }

        @Override
        public void onError(AdsException e) {
            // Errors pass straight to the listener captured at construction, with no null check.
            listener.onError(e);
        }
    }

    class RewardedVideoCompletedListenerImp implements VideoAdCompletionListener {

        RewardedVideoCompletedListenerImp() {
        }

        @Override
        public void onCompleted() {
            RewardedAdFactory.this.reloadAd();
        }
    }

    class VideoAdLoadFailedListenerImp implements VideoAdLoadFailedListener {

        VideoAdLoadFailedListenerImp() {
        }

        @Override
        public void onAdLoadFailed() {
            // The check comes before the increment, so the first three calls reload and any later
            // call does nothing.
            if (RewardedAdFactory.this.numberOfNetworkFailedTimesTried < 3) {
                RewardedAdFactory.this.reloadAd();
                RewardedAdFactory.this.numberOfNetworkFailedTimesTried++;
            }
        }
    }
}

/*
 * Base class for rewarded video mediation ads. Subclasses supply the network-specific load, show,
 * lifecycle and title methods, while this class holds the listeners and settings injected by the
 * factory and the caller. Rewards are reported through sendAdvertisementSeen to the AdRepository.
 * The repository's replies come back through the inner callback adapter, which passes rewards and
 * errors to the SDK listener and fetched ad info to onAdInfoFetched.
 */
package com.lantazo.adSdk.adtypes.rewardedad;

import android.content.Context;

import com.lantazo.adSdk.adtypes.rewardedad.model.AdvertiseSeenReward;
import com.lantazo.adSdk.mediation.mediatonad.MediationAd;
import com.lantazo.adSdk.model.AdInfo;
import com.lantazo.adSdk.model.AdsException;
import com.lantazo.adSdk.repository.AdRepository;
import com.lantazo.adSdk.repository.AdRepositoryCallbackAdapter;

public abstract class RewardedVideoMediationAd extends MediationAd {

    public abstract boolean isLoaded();

    public abstract void loadRewardedVideoAd();

    public abstract void showRewardedVideo();

    public abstract void onPause();

    public abstract void onResume();

    public abstract void onDestroy();

    public abstract String getAdTitle();

    /**
     * Optional and possibly null; callers in this package check it before each use.
     */
    protected SDKRewardedVideoAdListener SDKRewardedVideoAdListener;
    protected RewardedAdRepositoryCallbackAdapterImpl rewardedAdRepositoryCallbackAdapter;
    protected AdRepository adRepository;
    protected Context context;
    protected VideoAdCompletionListener videoAdCompletionListener;
    protected VideoAdLoadFailedListener videoAdLoadFailedListener;
    /**
     * Set by the factory and passed by subclasses as the ad type when a reward is reported.
     */
    protected int rewardedVideoType;

    public RewardedVideoMediationAd(Context context) {
        this.context = context;
        // Created in the constructor, so getRewardedAdRepositoryCallbackAdapter returns the same
        // non-null instance for this object's lifetime.
        rewardedAdRepositoryCallbackAdapter = new RewardedAdRepositoryCallbackAdapterImpl();
    }

    public void setSDKRewardedVideoAdListener(SDKRewardedVideoAdListener SDKRewardedVideoAdListener) {
        this.SDKRewardedVideoAdListener = SDKRewardedVideoAdListener;
    }

    public void setAdRepository(AdRepository adRepository) {
        this.adRepository = adRepository;
    }

    public void preLoadVideo() {
        loadRewardedVideoAd();
    }

    public void sendAdvertisementSeen(int rewardAdvertisementType, String cpId, int rewardValue){
        // setAdRepository must have been called first; the repository is used here without a null
        // check.
        adRepository.sendAdvertiseSeen(rewardAdvertisementType, cpId, rewardValue);
    }

    /**
     * Empty hook that subclasses can override to receive ad info delivered through onGetAd.
     */
    public void onAdInfoFetched(AdInfo adInfo){

    }

    public RewardedAdRepositoryCallbackAdapterImpl getRewardedAdRepositoryCallbackAdapter() {
        return rewardedAdRepositoryCallbackAdapter;
    }

    public void setVideoAdCompletionListener(VideoAdCompletionListener videoAdCompletionListener) {
        this.videoAdCompletionListener = videoAdCompletionListener;
    }

    public void setVideoAdLoadFailedListener(VideoAdLoadFailedListener videoAdLoadFailedListener) {
        this.videoAdLoadFailedListener = videoAdLoadFailedListener;
    }

    public void setRewardedVideoType(int rewardedVideoType) {
        this.rewardedVideoType = rewardedVideoType;
    }

    /**
     * A non-static inner class, so each adapter reaches the listener of the ad that created it.
     */
    public class RewardedAdRepositoryCallbackAdapterImpl extends AdRepositoryCallbackAdapter{

        public RewardedAdRepositoryCallbackAdapterImpl() {
        }

        @Override
        public void onError(AdsException e) {
            if (RewardedVideoMediationAd.this.SDKRewardedVideoAdListener != null)
                RewardedVideoMediationAd.this.SDKRewardedVideoAdListener.onRewardedFailed(e);
        }

        @Override
        public void onAdvertiseSeen(AdvertiseSeenReward advertiseSeenReward) {
            if (RewardedVideoMediationAd.this.SDKRewardedVideoAdListener != null)
                RewardedVideoMediationAd.this.SDKRewardedVideoAdListener.onRewarded(advertiseSeenReward);
        }

        @Override
        public void onGetAd(AdInfo adInfo) {
            RewardedVideoMediationAd.this.onAdInfoFetched(adInfo);
        }
    }
}

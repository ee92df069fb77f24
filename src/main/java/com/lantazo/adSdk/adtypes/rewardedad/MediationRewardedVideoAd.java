/*
 * Wraps one network's rewarded video behind a single object per activity. loadAd asks a
 * RewardedAdFactory for a RewardedVideoMediationAd, and onSuccess wires that ad to a new
 * AdAuthServerRepository and to this object as its listener. This object then fans the ad's events
 * out to the registered listeners. Load results reach every listener, while show events are routed
 * by showingListenerId, which showRewardedVideo sets. setRewardedVideoType belongs before the
 * first loadAd, since the factory request and the seen reports read it.
 */
package com.lantazo.adSdk.adtypes.rewardedad;

import android.app.Activity;

import com.lantazo.adSdk.AdAuthServerRepository;
import com.lantazo.adSdk.AuthServerMediationRepository;
import com.lantazo.adSdk.adtypes.rewardedad.model.AdvertiseSeenReward;
import com.lantazo.adSdk.adtypes.rewardedad.model.LoadFailState;
import com.lantazo.adSdk.adtypes.rewardedad.model.RewardedVideoMediationAdGetListener;
import com.lantazo.adSdk.model.AdsException;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The app's rewarded video for one activity: RewardedAdFactory picks the network's ad from the
 * mediation group the backend names, and a seen ad is reported through AdAuthServerRepository.
 * Several listeners may be registered, each under an id: load events go to all of them, the
 * events of a shown ad (and its reward) only to the listener whose id was passed to
 * showRewardedVideo.
 */
public class MediationRewardedVideoAd implements SDKRewardedVideoAdListener, RewardedVideoMediationAdGetListener {
    public static final int ACTION_ADVERTISE_SEEN = 1080;
    /**
     * Shared instance guarded by the synchronized accessor; the other methods are not
     * synchronized.
     */
    private static MediationRewardedVideoAd instance;

    private final Activity activity;
    /**
     * Keyed by the id that setRewardedVideoAdListener returns; insertion order decides the order
     * in which listeners hear load events.
     */
    private final Map<String, SDKRewardedVideoAdListener> listeners = new LinkedHashMap<>();
    /**
     * Counter behind listener ids, so ids run "1", "2", "3" and are never reused within an
     * instance, even after dispose clears the map.
     */
    private int lastListenerId;
    /**
     * Id passed to the last successful showRewardedVideo; it stays set after the ad closes, so
     * later show events still go to that listener until the next show.
     */
    private String showingListenerId;
    private int rewardedVideoType;
    /**
     * Non-null while a mediation request is in flight or after one succeeded, which keeps loadAd
     * from asking twice.
     */
    private RewardedAdFactory factory;
    private RewardedVideoMediationAd ad;

    private MediationRewardedVideoAd(Activity activity) {
        this.activity = activity;
    }

    /** One per activity: a new activity gets a new ad, the earlier one is disposed. */
    public static synchronized MediationRewardedVideoAd getMediationRewardedVideoAdInstance(Activity activity) {
        // Compares by identity: the same activity keeps its ad and listeners, and any other
        // activity drops them.
        if (instance == null || instance.activity != activity) {
            if (instance != null) {
                // Disposal clears the old listeners, so callers must register again on the new
                // instance.
                instance.dispose();
            }
            instance = new MediationRewardedVideoAd(activity);
        }
        return instance;
    }

    public String setRewardedVideoAdListener(SDKRewardedVideoAdListener listener) {
        // The pre-increment makes the first id "1"; registering the same listener twice gives it
        // two ids, and it hears each load event twice.
        String id = String.valueOf(++lastListenerId);
        listeners.put(id, listener);
        return id;
    }

    public void setRewardedVideoType(int rewardedVideoType) {
        this.rewardedVideoType = rewardedVideoType;
    }

    /** Asks mediation for an ad the first time, later reloads the ad it gave. */
    public void loadAd() {
        // Three cases: an ad already given is reloaded only when not loaded; with no ad and no
        // factory, mediation starts; a factory with no ad yet means a request is pending, and the
        // call does nothing.
        if (ad != null) {
            if (!ad.isLoaded()) {
                ad.loadRewardedVideoAd();
            }
        } else if (factory == null) {
            factory = new RewardedAdFactory(activity, this, new AuthServerMediationRepository());
            factory.getRewardedVideoMediationAd(rewardedVideoType);
        }
    }

    public boolean isLoaded() {
        return ad != null && ad.isLoaded();
    }

    public String getAdTitle() {
        return ad == null ? null : ad.getAdTitle();
    }

    public void showRewardedVideo(String listenerId) {
        // Without a loaded ad the call is ignored and showingListenerId keeps its old value.
        if (isLoaded()) {
            // Set before showing, so events fired synchronously by showRewardedVideo already find
            // their listener.
            showingListenerId = listenerId;
            ad.showRewardedVideo();
        }
    }

    private void dispose() {
        if (factory != null) {
            factory.dispose();
        }
        if (ad != null) {
            // Detached first so that events raised while the ad is disposed do not reach this
            // object.
            ad.setSDKRewardedVideoAdListener(null);
            ad.dispose();
        }
        listeners.clear();
    }

    /**
     * Mediation gives an ad at first and again after an ad finished or gave up. AdMob's ad starts
     * its own load once MobileAds is initialized; the others are loaded here.
     */
    @Override
    public void onSuccess(RewardedVideoMediationAd mediationAd, int mediationType) {
        // A replacement ad disposes the old one; the same ad given again is kept and only rewired.
        if (ad != null && ad != mediationAd) {
            ad.dispose();
        }
        ad = mediationAd;
        // A fresh repository per ad routes the server's answer to a seen report into that ad's own
        // repository callback adapter.
        AdAuthServerRepository repository = new AdAuthServerRepository(ACTION_ADVERTISE_SEEN);
        repository.setAdRepositoryCallback(mediationAd.getRewardedAdRepositoryCallbackAdapter());
        mediationAd.setAdRepository(repository);
        mediationAd.setSDKRewardedVideoAdListener(this);
        // Other ads load at once, so their result comes back through onRewardedVideoAdLoaded or
        // onRewardedVideoAdFailedToLoad.
        if (!(mediationAd instanceof AdMobRewardedVideoAd)) {
            mediationAd.loadRewardedVideoAd();
        }
    }

    @Override
    public void onError(AdsException adsException) {
        // The factory is dropped only when no ad was ever given, which lets the next loadAd retry
        // mediation; once an ad exists, the factory stays.
        if (ad == null && factory != null) {
            factory.dispose();
            factory = null;
        }
        for (SDKRewardedVideoAdListener listener : listeners.values()) {
            // Every mediation error reaches the listeners as ERROR_OCCURED, whatever the exception
            // says.
            listener.onRewardedVideoAdFailedToLoad(LoadFailState.ERROR_OCCURED);
        }
    }

    private SDKRewardedVideoAdListener showing() {
        // Null when no show has happened yet or the id is no longer registered; every show event
        // checks this before calling.
        return showingListenerId == null ? null : listeners.get(showingListenerId);
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        for (SDKRewardedVideoAdListener listener : listeners.values()) {
            listener.onRewardedVideoAdLoaded();
        }
    }

    /**
     * A network's own ad (AdMob's) only reports the failure; as InMobi's ad does itself, the
     * factory is told, so that it draws another source.
     */
    @Override
    public void onRewardedVideoAdFailedToLoad(LoadFailState loadFailState) {
        for (SDKRewardedVideoAdListener listener : listeners.values()) {
            listener.onRewardedVideoAdFailedToLoad(loadFailState);
        }
        // Only RewardedVideoAd subclasses notify the factory's listener here, and only after the
        // app's listeners have heard the failure.
        if (ad instanceof RewardedVideoAd && ad.videoAdLoadFailedListener != null) {
            ad.videoAdLoadFailedListener.onAdLoadFailed();
        }
    }

    @Override
    public void onRewardedVideoAdOpened() {
        if (showing() != null) showing().onRewardedVideoAdOpened();
    }

    @Override
    public void onRewardedVideoStarted() {
        if (showing() != null) showing().onRewardedVideoStarted();
    }

    /**
     * A network's own ad (AdMob's) reports only that it was watched; it is reported seen here, as
     * InMobi's ad reports its reward itself. AdMob's completion carries no reward value.
     */
    @Override
    public void onRewardedVideoAdDisplayCompleted() {
        if (showing() != null) showing().onRewardedVideoAdDisplayCompleted();
        // Runs even when no listener is showing, so the view is reported regardless of
        // showingListenerId.
        if (ad instanceof RewardedVideoAd) {
            ad.sendAdvertisementSeen(rewardedVideoType, ((RewardedVideoAd) ad).getAdId(), 0);
        }
    }

    @Override
    public void onRewardedVideoAdClosed() {
        if (showing() != null) showing().onRewardedVideoAdClosed();
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        if (showing() != null) showing().onRewardedVideoAdLeftApplication();
    }

    @Override
    public void onRewarded(AdvertiseSeenReward advertiseSeenReward) {
        if (showing() != null) showing().onRewarded(advertiseSeenReward);
    }

    @Override
    public void onRewardedFailed(AdsException e) {
        if (showing() != null) showing().onRewardedFailed(e);
    }
}

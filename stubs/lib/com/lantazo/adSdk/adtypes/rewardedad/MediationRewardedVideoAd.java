// Stands in for the app's ad SDK (issue 17 brings the real one): the rewarded video ad. It has
// no ad unless a test makes one available with makeAdAvailable.
package com.lantazo.adSdk.adtypes.rewardedad;

import android.app.Activity;

import com.lantazo.adSdk.adtypes.rewardedad.model.AdvertiseSeenReward;

import java.util.HashMap;
import java.util.Map;

public class MediationRewardedVideoAd {
    private static MediationRewardedVideoAd instance;
    private static AdvertiseSeenReward availableReward;

    private final Map<String, SDKRewardedVideoAdListener> listeners = new HashMap<>();
    private boolean loaded;

    public static synchronized MediationRewardedVideoAd getMediationRewardedVideoAdInstance(Activity activity) {
        if (instance == null) {
            instance = new MediationRewardedVideoAd();
        }
        return instance;
    }

    /** Makes the next loads find an ad that pays this reward; null takes it away. */
    public static synchronized void makeAdAvailable(AdvertiseSeenReward reward) {
        availableReward = reward;
        instance = null;
    }

    public String setRewardedVideoAdListener(SDKRewardedVideoAdListener listener) {
        String id = String.valueOf(listeners.size() + 1);
        listeners.put(id, listener);
        return id;
    }

    public void setRewardedVideoType(int type) {
    }

    public void loadAd() {
        loaded = availableReward != null;
        if (loaded) {
            for (SDKRewardedVideoAdListener listener : listeners.values()) {
                listener.onRewardedVideoAdLoaded();
            }
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public String getAdTitle() {
        return "";
    }

    /** Plays the loaded ad to its end and pays its reward to the listener with this id. */
    public void showRewardedVideo(String listenerId) {
        SDKRewardedVideoAdListener listener = listeners.get(listenerId);
        if (!loaded || listener == null) {
            return;
        }
        loaded = false;
        listener.onRewardedVideoAdOpened();
        listener.onRewardedVideoAdDisplayCompleted();
        listener.onRewarded(availableReward, "");
        listener.onRewardedVideoAdClosed();
    }
}

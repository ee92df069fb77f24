/*
 * Implements both the general ad listener and the rewarded-video listener, so one recorder can be
 * attached to banners, interstitials and rewarded ads alike. Every callback appends a short tag to
 * events in arrival order, and tests compare that whole list. Both interfaces map their load,
 * open, close and leave callbacks to the same tags, so an assertion reads the same whichever ad
 * type fired them.
 */
package com.lantazo.adSdk;

import com.lantazo.adSdk.adtypes.rewardedad.SDKRewardedVideoAdListener;
import com.lantazo.adSdk.adtypes.rewardedad.model.AdvertiseSeenReward;
import com.lantazo.adSdk.adtypes.rewardedad.model.LoadFailState;
import com.lantazo.adSdk.model.AdsException;

import java.util.ArrayList;
import java.util.List;

/** Records, in order, the events an ad reports to its listener. */
public class AdEventRecorder implements AdEventListener, SDKRewardedVideoAdListener {
    /**
     * Tests read this list directly and nothing here ever clears it, so each test gets a fresh
     * recorder; JUnit builds a new test instance, and with it a new recorder field, for every test
     * method.
     */
    public final List<String> events = new ArrayList<>();
    /**
     * Holds only the last error from onAdFailedToLoad; rewarded-video failures carry a
     * LoadFailState instead and leave this null.
     */
    public AdsException error;
    public AdvertiseSeenReward reward;

    @Override
    public void onAdLoaded() {
        events.add("loaded");
    }

    @Override
    public void onAdFailedToLoad(AdsException error) {
        this.error = error;
        events.add("failed");
    }

    @Override
    public void onAdOpened() {
        events.add("opened");
    }

    @Override
    public void onAdClosed() {
        events.add("closed");
    }

    @Override
    public void onLeavingApplication() {
        events.add("left");
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        events.add("loaded");
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(LoadFailState loadFailState) {
        // The state's string form is appended, so a no-fill failure records "failed:NO_FILL",
        // which the rewarded tests compare against.
        events.add("failed:" + loadFailState);
    }

    @Override
    public void onRewardedVideoAdOpened() {
        events.add("opened");
    }

    @Override
    public void onRewardedVideoStarted() {
        events.add("started");
    }

    @Override
    public void onRewardedVideoAdDisplayCompleted() {
        events.add("completed");
    }

    @Override
    public void onRewardedVideoAdClosed() {
        events.add("closed");
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        events.add("left");
    }

    @Override
    public void onRewarded(AdvertiseSeenReward advertiseSeenReward) {
        this.reward = advertiseSeenReward;
        events.add("rewarded");
    }

    @Override
    public void onRewardedFailed(AdsException e) {
        // The exception itself is dropped; only the tag is kept.
        events.add("rewardFailed");
    }
}

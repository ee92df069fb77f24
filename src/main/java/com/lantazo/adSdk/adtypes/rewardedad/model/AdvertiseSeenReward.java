/*
 * Value with no setters, built by AdAuthServerRepository from the reply's coin and interval
 * fields; fields missing from the reply arrive as 0.
 */
package com.lantazo.adSdk.adtypes.rewardedad.model;

/**
 * The ad server's answer to a reported ad view: the coins granted and the milliseconds until the
 * next ad may be shown.
 */
public class AdvertiseSeenReward {
    private int coinAmount;
    private long nextAdsTimeInterval;

    /**
     * Leaves both values at 0.
     */
    public AdvertiseSeenReward() {
    }

    public AdvertiseSeenReward(int coinAmount, long nextAdsTimeInterval) {
        this.coinAmount = coinAmount;
        this.nextAdsTimeInterval = nextAdsTimeInterval;
    }

    public int getCoinAmount() {
        return coinAmount;
    }

    public long getNextAdsTimeInterval() {
        return nextAdsTimeInterval;
    }
}

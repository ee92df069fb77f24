// Stands in for the app's ad SDK (issue 17 brings the real one): the coins paid for a seen ad.
package com.lantazo.adSdk.adtypes.rewardedad.model;

public class AdvertiseSeenReward {
    private final int coinAmount;
    private final long nextAdsTimeInterval;

    public AdvertiseSeenReward(int coinAmount, long nextAdsTimeInterval) {
        this.coinAmount = coinAmount;
        this.nextAdsTimeInterval = nextAdsTimeInterval;
    }

    public int getCoinAmount() {
        return coinAmount;
    }

    /** Milliseconds until the next ad may be shown. */
    public long getNextAdsTimeInterval() {
        return nextAdsTimeInterval;
    }
}

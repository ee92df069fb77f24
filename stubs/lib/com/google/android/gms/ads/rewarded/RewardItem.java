// Stand-in for Google Mobile Ads (AdMob) com.google.android.gms.ads.rewarded.RewardItem.
package com.google.android.gms.ads.rewarded;

/** The reward a rewarded ad gives: its type and amount. */
public class RewardItem {
    private final String type;
    private final int amount;

    public RewardItem(String type, int amount) {
        this.type = type;
        this.amount = amount;
    }
}

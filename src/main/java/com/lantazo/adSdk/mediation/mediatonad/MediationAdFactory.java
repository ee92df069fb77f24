/*
 * Turns an ad type and a source into a concrete MediationAd by checking the source's runtime
 * class, so the subclass alone decides the network. The context is passed on to whichever ad is
 * built.
 */
package com.lantazo.adSdk.mediation.mediatonad;

import android.content.Context;

import com.lantazo.adSdk.adtypes.rewardedad.AdMobRewardedVideoAd;
import com.lantazo.adSdk.adtypes.rewardedad.InmobiRewardedVideoMediationAd;
import com.lantazo.adSdk.adtypes.rewardedad.NullRewardedVideoMediationAd;
import com.lantazo.adSdk.mediation.adSource.AdMobAdSource;
import com.lantazo.adSdk.mediation.adSource.AdSource;
import com.lantazo.adSdk.mediation.adSource.InmobiAdSource;

/**
 * Builds the ad of an ad type for one source's network. Rewarded video (type 11) is the type
 * mediated here: AdMob's or InMobi's rewarded ad, and the NullRewardedVideoMediationAd for a
 * network without one. Other types have no mediated ad (null).
 */
public class MediationAdFactory {
    /**
     * The only ad type for which createMediationAd builds anything.
     */
    public static final int REWARDED_VIDEO = 11;

    public static MediationAd createMediationAd(Context context, int adType, AdSource source) {
        // Any other type returns null before the source is looked at, so a caller can get null
        // back.
        if (adType != REWARDED_VIDEO) {
            return null;
        }
        if (source instanceof AdMobAdSource) {
            return new AdMobRewardedVideoAd(context, (AdMobAdSource) source);
        } else if (source instanceof InmobiAdSource) {
            return new InmobiRewardedVideoMediationAd(context, (InmobiAdSource) source);
        }
        // A plain AdSource, any other subclass, or a null source all end here, because instanceof
        // is false for null.
        return new NullRewardedVideoMediationAd(context);
    }
}

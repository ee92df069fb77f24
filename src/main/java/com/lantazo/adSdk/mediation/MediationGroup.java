/*
 * Value built by AuthServerMediationRepository.findGroup and cached in AdSdkConfig by ad type; the
 * source list keeps the reply's order, which MediationInterstitialAd walks in sequence.
 */
package com.lantazo.adSdk.mediation;

import com.lantazo.adSdk.mediation.adSource.AdSource;

import java.util.List;

/**
 * The ad sources configured for one ad type, each with its fill rate.
 */
public class MediationGroup {
    private final int adType;
    private final List<AdSource> adSources;

    public MediationGroup(int adType, List<AdSource> adSources) {
        this.adType = adType;
        this.adSources = adSources;
    }

    public int getAdType() {
        return adType;
    }

    public List<AdSource> getAdSources() {
        return adSources;
    }
}

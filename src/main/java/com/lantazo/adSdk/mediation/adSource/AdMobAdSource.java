/*
 * Adds the two AdMob identifiers to the network id and fill rate that every source shares.
 * MediationAdFactory hands an instance of this type to AdMob's rewarded video ad.
 */
package com.lantazo.adSdk.mediation.adSource;

/**
 * An AdMob ad source: the AdMob app id and the ad unit.
 */
public class AdMobAdSource extends AdSource {
    private String appId;
    private String adUnitId;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }
}

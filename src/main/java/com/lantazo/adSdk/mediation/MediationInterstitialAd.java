/*
 * Resolves an ad type to a concrete interstitial in up to three steps: reuse the ad already
 * created, else a cached MediationGroup, else ask the repository and cache its answer. loadFrom
 * then walks the group's sources in order and builds an InmobiInterstitialAd from the first InMobi
 * source with a positive fill rate. setAdType, setMediationRepository and setAdEventListener
 * belong before the first load. A cache miss needs the repository, and the listener is passed to
 * the ad when the ad is built.
 */
package com.lantazo.adSdk.mediation;

import android.app.Activity;

import com.lantazo.adSdk.AdEventListener;
import com.lantazo.adSdk.AdSdkConfig;
import com.lantazo.adSdk.adtypes.interstitialads.InmobiInterstitialAd;
import com.lantazo.adSdk.adtypes.interstitialads.InterstitialAd;
import com.lantazo.adSdk.mediation.adSource.AdSource;
import com.lantazo.adSdk.mediation.adSource.InmobiAdSource;
import com.lantazo.adSdk.mediation.repository.MediationRepository;
import com.lantazo.adSdk.mediation.repository.MediationRepositoryCallbackAdapter;
import com.lantazo.adSdk.model.AdsException;

/**
 * An interstitial ad of one ad type, served by the network its mediation group names: the group
 * comes from AdSdkConfig's cache or the repository, and the first source with a fill rate that
 * has an interstitial ad (InMobi) serves it. Its events go to the AdEventListener.
 */
public class MediationInterstitialAd {
    private final Activity activity;
    private int adType;
    private MediationRepository mediationRepository;
    private AdEventListener adEventListener;
    private InterstitialAd interstitialAd;

    public MediationInterstitialAd(Activity activity) {
        this.activity = activity;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setMediationRepository(MediationRepository mediationRepository) {
        this.mediationRepository = mediationRepository;
    }

    public void setAdEventListener(AdEventListener adEventListener) {
        this.adEventListener = adEventListener;
    }

    public void load() {
        // Once an ad exists, later loads reload it and never consult mediation again, even after
        // initialize clears the cache.
        if (interstitialAd != null) {
            interstitialAd.load();
            return;
        }
        MediationGroup group = AdSdkConfig.mediationGroupMap.get(adType);
        if (group != null) {
            loadFrom(group);
            return;
        }
        // A fresh callback on each cache miss replaces any earlier one on the repository.
        mediationRepository.setMediationRepositoryCallback(new MediationRepositoryCallbackAdapter() {
            @Override
            public void onMediationGroup(MediationGroup mediationGroup) {
                // Cached under the group's own adType, which for AuthServerMediationRepository
                // always equals the requested type.
                AdSdkConfig.mediationGroupMap.put(mediationGroup.getAdType(), mediationGroup);
                loadFrom(mediationGroup);
            }

            @Override
            public void onError(AdsException e) {
                if (adEventListener != null) {
                    adEventListener.onAdFailedToLoad(e);
                }
            }
        });
        mediationRepository.loadMediationGroupByAdType(adType);
    }

    private void loadFrom(MediationGroup group) {
        for (AdSource source : group.getAdSources()) {
            // Fill rate acts only as an on/off switch: 0 or a negative value skips the source, and
            // any positive value, e.g. 1 or 100, is treated the same.
            if (source.getFillRate() > 0 && source instanceof InmobiAdSource) {
                interstitialAd = new InmobiInterstitialAd(activity, (InmobiAdSource) source);
                // The listener is passed once, at creation; a later setAdEventListener does not
                // reach an ad already built.
                interstitialAd.setAdEventListener(adEventListener);
                interstitialAd.load();
                return;
            }
        }
        // No usable source leaves interstitialAd null, so the next load goes through the cache
        // again and fails the same way until the cache is cleared.
        if (adEventListener != null) {
            AdsException error = new AdsException();
            error.setMessage("no interstitial ad source for ad type " + adType);
            adEventListener.onAdFailedToLoad(error);
        }
    }

    public boolean isLoaded() {
        return interstitialAd != null && interstitialAd.isLoaded();
    }

    public void show() {
        if (interstitialAd != null) {
            interstitialAd.show();
        }
    }

    public String getAdId() {
        // Empty string until an ad has been created.
        return interstitialAd == null ? "" : interstitialAd.getAdId();
    }
}

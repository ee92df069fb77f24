/*
 * Chooses among the ads given to setMediationAds, using one draw from the injected generator per
 * call; that draw and the ads' ranges together decide the pick.
 */
package com.lantazo.adSdk.mediation.scheduler;

import com.lantazo.adSdk.mediation.mediatonad.MediationAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks one of the mediation ads: draws a number and returns the ad whose range holds it, or null
 * when no range does (the fill rates add up to less than the draw).
 */
public class MediationScheduler {
    private final TimerTaskScheduler timerTaskScheduler;
    private final RandomNumberGenerator randomNumberGenerator;
    /**
     * Starts empty, so getMediationAd returns null before any ads are set; the setter keeps the
     * caller's list itself, not a copy.
     */
    private List<MediationAd> mediationAds = new ArrayList<>();

    public MediationScheduler(TimerTaskScheduler timerTaskScheduler, RandomNumberGenerator randomNumberGenerator) {
        this.timerTaskScheduler = timerTaskScheduler;
        this.randomNumberGenerator = randomNumberGenerator;
    }

    public void setMediationAds(List<MediationAd> mediationAds) {
        this.mediationAds = mediationAds;
    }

    public MediationAd getMediationAd() {
        int number = randomNumberGenerator.generate();
        // The first match in list order wins: with ranges 1-60 and 61-100, a draw of 75 returns
        // the second ad.
        for (MediationAd ad : mediationAds) {
            if (ad.getRange() != null && ad.getRange().contains(number)) {
                return ad;
            }
        }
        return null;
    }
}

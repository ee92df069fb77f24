/*
 * MediationRewardedVideoAd reports ERROR_OCCURED for mediation errors;
 * NullRewardedVideoMediationAd reports NO_FILL.
 */
package com.lantazo.adSdk.adtypes.rewardedad.model;

/**
 * Why a rewarded video did not load: an error, no ad to serve, or ads unavailable.
 */
public enum LoadFailState {
    ERROR_OCCURED, NO_FILL, DISABLED
}

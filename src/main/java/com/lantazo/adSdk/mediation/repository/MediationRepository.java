/*
 * Contract for loading a mediation group per ad type; results come back only through the callback,
 * since no method returns one.
 */
package com.lantazo.adSdk.mediation.repository;

/**
 * Where mediation groups come from (the ad server). The group or the error of a load goes to the
 * callback set before it.
 */
public interface MediationRepository {
    void setMediationRepositoryCallback(MediationRepositoryCallbackAdapter callback);

    void loadMediationGroupByAdType(int adType);

    void dispose();
}

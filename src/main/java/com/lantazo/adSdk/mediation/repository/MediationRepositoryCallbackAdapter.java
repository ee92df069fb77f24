/*
 * Abstract with empty defaults, so a listener overrides just the result it needs; success and
 * failure arrive through separate methods.
 */
package com.lantazo.adSdk.mediation.repository;

import com.lantazo.adSdk.mediation.MediationGroup;
import com.lantazo.adSdk.model.AdsException;

/**
 * Receives a MediationRepository's results; each method does nothing unless overridden.
 */
public abstract class MediationRepositoryCallbackAdapter {
    public void onMediationGroup(MediationGroup mediationGroup) {
    }

    public void onError(AdsException e) {
    }
}

/*
 * Base of every network's mediated ad: subclasses report through the shared listener,
 * MediationScheduler picks one by its range, and each subclass supplies dispose.
 */
package com.lantazo.adSdk.mediation.mediatonad;

import com.lantazo.adSdk.AdEventListener;

/**
 * An ad of one network taking part in mediation. Its range holds the draw numbers that select it.
 */
public abstract class MediationAd {
    protected AdEventListener adEventListener;
    /**
     * Null until set; MediationScheduler skips any ad that has no range.
     */
    private Range range;

    public void setAdEventListener(AdEventListener adEventListener) {
        this.adEventListener = adEventListener;
    }

    public void setRange(Range range) {
        this.range = range;
    }

    public Range getRange() {
        return range;
    }

    public abstract void dispose();
}

/*
 * Adds the InMobi identifiers to the shared network id and fill rate. MediationAdFactory passes an
 * instance of this type to InMobi's rewarded video ad.
 */
package com.lantazo.adSdk.mediation.adSource;

/**
 * An InMobi ad source: the publisher account and the ad's placement.
 */
public class InmobiAdSource extends AdSource {
    private String accountId;
    /**
     * A numeric id, unlike the string ids of the other sources; it is 0 until set.
     */
    private long placementId;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public long getPlacementId() {
        return placementId;
    }

    public void setPlacementId(long placementId) {
        this.placementId = placementId;
    }
}

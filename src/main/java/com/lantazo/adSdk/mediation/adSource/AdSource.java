/*
 * Plain holder for the fields that every network's source shares. Network subclasses add their own
 * ids, and MediationAdFactory chooses the ad by which subclass it is given.
 */
package com.lantazo.adSdk.mediation.adSource;

/**
 * One ad network in a mediation group: its id and the share (percent) of requests it serves.
 */
public class AdSource {
    private String adNetworkId;
    /**
     * Zero until setFillRate is called.
     */
    private int fillRate;

    public String getAdNetworkId() {
        return adNetworkId;
    }

    public void setAdNetworkId(String adNetworkId) {
        this.adNetworkId = adNetworkId;
    }

    public int getFillRate() {
        return fillRate;
    }

    public void setFillRate(int fillRate) {
        this.fillRate = fillRate;
    }
}

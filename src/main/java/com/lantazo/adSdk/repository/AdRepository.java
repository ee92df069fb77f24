/*
 * Contract for reporting a seen ad by advertisement type, cpId and reward value; the method
 * returns nothing.
 */
package com.lantazo.adSdk.repository;

/**
 * The ad server's side of rewarded ads: reports a watched ad, whose reward comes back to the
 * repository's callback.
 */
public interface AdRepository {
    void sendAdvertiseSeen(int rewardAdvertisementType, String cpId, int rewardValue);
}

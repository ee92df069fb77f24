package com.lantazo.adSdk.adtypes.rewardedad.model;

/**
 * The ad server's answer to a reported ad view: the reward granted.
 */
public class AdvertiseSeenReward {
}

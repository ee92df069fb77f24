/*
 * Static, process-wide settings with no synchronization; mediationGroupMap caches MediationGroups
 * by ad type until RingIdAdSDK.initialize clears it.
 */
package com.lantazo.adSdk;

import com.lantazo.adSdk.mediation.MediationGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * The ad SDK's settings: the ad server's base URL, the signed-in user, and the mediation groups
 * already fetched, by ad type.
 */
public class AdSdkConfig {
    public static String BASE_URL = "";
    public static long USER_TABLE_ID;
    public static final Map<Integer, MediationGroup> mediationGroupMap = new HashMap<>();
}

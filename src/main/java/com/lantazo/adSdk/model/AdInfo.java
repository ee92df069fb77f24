package com.lantazo.adSdk.model;

/**
 * An ad's details as the ad server sends them.
 */
public class AdInfo {
}

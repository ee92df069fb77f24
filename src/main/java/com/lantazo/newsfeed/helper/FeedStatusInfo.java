/*
 * Two public fields, written and read directly, with no checks.
 */
package com.lantazo.newsfeed.helper;

/**
 * Whose feed a like or unlike is for: service type 1 marks a feed of a service account, whose
 * user table id then goes with the request.
 */
public class FeedStatusInfo {
    public int serviceType;
    public long serviceUtId;
}

/*
 * Keeps a context so that isConnected can ask NetworkUtils, on every call, whether the device is
 * online now.
 */
package com.lantazo.newsfeed;

import android.content.Context;

import com.lantazo.utils.NetworkUtils;

/**
 * The feed screens' view of the device: whether it is online now.
 */
public class FeedCache {

    private final Context context;

    public FeedCache(Context context) {
        this.context = context;
    }

    public boolean isConnected() {
        return NetworkUtils.isConnectedToInternet(context);
    }
}

/*
 * Single-method callback, so it can be given as a lambda.
 */
package com.lantazo.adSdk.adtypes.rewardedad;

/**
 * Called once a rewarded video has been watched to its end.
 */
public interface VideoAdCompletionListener {
    void onCompleted();
}

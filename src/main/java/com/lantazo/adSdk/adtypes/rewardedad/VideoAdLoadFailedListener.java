/*
 * Callback for when an ad stops retrying a failed load.
 */
package com.lantazo.adSdk.adtypes.rewardedad;

public interface VideoAdLoadFailedListener {
        public void onAdLoadFailed();
}

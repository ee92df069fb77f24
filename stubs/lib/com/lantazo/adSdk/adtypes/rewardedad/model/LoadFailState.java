// Stands in for the app's ad SDK (issue 17 brings the real one): why a rewarded ad did not load.
package com.lantazo.adSdk.adtypes.rewardedad.model;

public class LoadFailState {
}

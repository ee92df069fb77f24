package com.lantazo.utils;

import com.lantazo.ring.AppLog;

/**
 * Records the account events that the coin and reward counts follow.
 */
public class CoinBalanceUtils {
    private static final String TAG = "CoinBalanceUtils";

    /** Records a sign-in: who, with which result code, and whether it succeeded. */
    public static void onLoginResult(String name, String profileId, int loginType, String resultCode, boolean success) {
        AppLog.debug(TAG, "login " + (success ? "succeeded" : "failed") + " profile " + profileId + " type "
                + loginType + " rc " + resultCode);
    }
}

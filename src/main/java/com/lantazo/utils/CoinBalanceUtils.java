package com.lantazo.utils;

import com.lantazo.ring.AppLog;

/**
 * The user's coin balance as last reported by the wallet, kept for the screens that show it
 * without asking the server again; and the account events the coin counts follow.
 */
public class CoinBalanceUtils {

    /** Preference: the coin amount last reported. */
    public static final String KEY_COIN_BALANCE = "prefCoinBalance";
    /** Preference: the coin amount needed before a cash-out. */
    public static final String KEY_CASH_OUT_LIMIT = "prefCashOutLimit";

    public static void updateCoinBalance(long coinBalance, long cashOutLimit) {
        PreferenceStore.putLong(KEY_COIN_BALANCE, coinBalance);
        PreferenceStore.putLong(KEY_CASH_OUT_LIMIT, cashOutLimit);
    }

    /** Records a sign-in: who, with which result code, and whether it succeeded. */
    public static void onLoginResult(String name, String profileId, int loginType, String resultCode, boolean success) {
        AppLog.debug("CoinBalanceUtils", "login " + (success ? "succeeded" : "failed") + " profile " + profileId
                + " type " + loginType + " rc " + resultCode);
    }
}

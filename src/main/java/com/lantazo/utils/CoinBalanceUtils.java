package com.lantazo.utils;

/**
 * The user's coin balance as last reported by the wallet, kept for the screens that show it
 * without asking the server again.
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
}

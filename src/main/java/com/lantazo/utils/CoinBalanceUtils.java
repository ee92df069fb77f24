/*
 * Stores the last reported coin balance and cash-out limit through PreferenceStore and formats
 * account and live-room events into AppLog.debug lines. It also keeps per-channel watch totals in
 * memory. Watch tracking takes two calls: trackChannelStart marks the channel being watched, and
 * trackChannelDuration adds the watched time and clears that mark. The totals live only in static
 * fields, so they are lost when the process ends.
 */
package com.lantazo.utils;

import com.lantazo.channel.utils.model.ChannelInfo;
import com.lantazo.ring.AppLog;

import java.util.HashMap;

/**
 * The user's coin balance as last reported by the wallet, kept for the screens that show it
 * without asking the server again; the account events the coin counts follow; and the time the
 * user has watched each channel, which earns coins.
 */
public class CoinBalanceUtils {

    /** Preference: the coin amount last reported. */
    public static final String KEY_COIN_BALANCE = "prefCoinBalance";
    /** Preference: the coin amount needed before a cash-out. */
    public static final String KEY_CASH_OUT_LIMIT = "prefCashOutLimit";

    public static void updateCoinBalance(long coinBalance, long cashOutLimit) {
        // Both values are written on every call, so the pair always comes from the same report; no
        // range is checked.
        PreferenceStore.putLong(KEY_COIN_BALANCE, coinBalance);
        PreferenceStore.putLong(KEY_CASH_OUT_LIMIT, cashOutLimit);
    }

    /** Records a sign-up: the number's dialing code, who, how, with which result code, and whether it succeeded. */
    public static void trackSignUp(String dialingCode, String userId, String name, int signUpType, String resultCode,
                                   boolean success) {
        // Only a log line is produced; the success flag picks the word used.
        AppLog.debug("CoinBalanceUtils", "sign-up " + (success ? "succeeded" : "failed") + " user " + userId
                + " dc " + dialingCode + " type " + signUpType + " rc " + resultCode);
    }

    /** Records a sign-in: who, with which result code, and whether it succeeded. */
    public static void onLoginResult(String name, String profileId, int loginType, String resultCode, boolean success) {
        AppLog.debug("CoinBalanceUtils", "login " + (success ? "succeeded" : "failed") + " profile " + profileId
                + " type " + loginType + " rc " + resultCode);
    }

    /** Records a gift bought in a live room: which gift, its price, and the answer's result. */
    public static void logGiftTransaction(long roomId, int productId, String productName, int price, boolean success, int resultCode) {
        AppLog.debug("CoinBalanceUtils", "gift " + productId + " (" + productName + ", " + price + " coins) in room " + roomId
                + (success ? " sent" : " failed") + " rc " + resultCode);
    }

    /** Records a start of a live: its title, start time, the answer's result code and whether it succeeded. */
    public static void logStartLive(boolean success, String title, long startTime, int resultCode) {
        AppLog.debug("CoinBalanceUtils", "live start " + (success ? "succeeded" : "failed") + " \"" + title
                + "\" at " + startTime + " rc " + resultCode);
    }

    /** Records an end of a live: its title, session, end time, the answer's result code and whether it succeeded. */
    public static void logEndLive(boolean success, String title, long sessionId, long endTime, int resultCode) {
        AppLog.debug("CoinBalanceUtils", "live end " + (success ? "succeeded" : "failed") + " \"" + title
                + "\" session " + sessionId + " at " + endTime + " rc " + resultCode);
    }

    /**
     * Total watched milliseconds per channel id; a channel appears here only after its first
     * duration is added.
     */
    private static final HashMap<String, Long> channelWatchTime = new HashMap<>();
    /**
     * Id of the channel marked as being watched, or null once its duration has been recorded.
     */
    private static String watchedChannelId;

    /** The user started watching this channel. */
    public static void trackChannelStart(ChannelInfo channel) {
        // A later start replaces the mark without recording anything for the earlier channel.
        watchedChannelId = channel.getChannelId();
    }

    /** The user watched this channel for millis; it is added to the channel's total. */
    public static void trackChannelDuration(ChannelInfo channel, long millis) {
        if (channel == null) {
            return;
        }
        // A missing total counts as 0, so adding 3000 and then 2000 ms for one channel leaves
        // 5000.
        Long total = channelWatchTime.get(channel.getChannelId());
        channelWatchTime.put(channel.getChannelId(), (total == null ? 0 : total) + millis);
        watchedChannelId = null;
    }
}

/*
 * One shared instance turns each usage event into a single text line and passes it to AppLog.info.
 * Nothing else is done with the event here, and no state is kept between calls.
 */
package com.lantazo.utils;

import com.lantazo.ring.AppLog;

/**
 * Records the app's usage events (searches, sign-ins), each as a name and its values, in the
 * app's log under the tag "CheckInEvent".
 */
public class CheckInEventSender {
    private static final String TAG = "CheckInEvent";
    /**
     * Created when the class loads, so getInstance always returns this same object without any
     * locking.
     */
    private static final CheckInEventSender instance = new CheckInEventSender();

    private CheckInEventSender() {
    }

    public static CheckInEventSender getInstance() {
        return instance;
    }

    /**
     * A search: its type, 1 when it came from the general search or 0 from a list's own search,
     * and the text searched for.
     */
    public void sendSearchRequestEvent(int searchType, int generalSearch, String searchText) {
        // Values are joined as they are, so a null search text shows as "null".
        AppLog.info(TAG, "search type=" + searchType + " general=" + generalSearch + " text=" + searchText);
    }

    /** A daily check-in's result and the coins it paid. */
    public void sendCheckInEvent(int coins, boolean success) {
        AppLog.info(TAG, "check_in coins=" + coins + " success=" + success);
    }

    /** Coins earned by watching the ad with this title. */
    public void sendAdViewEarnCoinEvent(String adTitle, int coins) {
        AppLog.info(TAG, "ad_view_earn title=" + adTitle + " coins=" + coins);
    }

    /** A sign-in with the ring id, by login type (2 mobile, 3 email, 4 Facebook, 5 Twitter). */
    public void sendCustomSignInEvent(String ringId, int loginType) {
        AppLog.info(TAG, "sign_in ringId=" + ringId + " loginType=" + loginType);
    }
}

/*
 * Static entry points that wallet screens and the live viewer call to send wallet requests. Each
 * method only forwards to WalletServerRequests, adding fixed event and coin types where needed.
 * The methods return nothing, so any answer from the server reaches the app somewhere other than
 * these calls. No state is kept between calls.
 */
package com.lantazo.wallet.api;

import com.lantazo.wallet.request.WalletServerRequests;

/**
 * The wallet home's requests: what the screen asks for when it opens and when it refreshes; and
 * the live viewer's gift purchases.
 */
public class WalletApi {
    /** Event type of a gift sent in a live stream. */
    public static final int EVENT_TYPE_LIVE = 1;
    /** Coin type of a gift paid from the bought coins only. */
    public static final int COIN_TYPE_COINS = 1;
    /** Coin type of a donation paid from all coins, bonus included. */
    public static final int COIN_TYPE_TOTAL = 2;

    /** Asks for the coin and cash balances (1026). */
    public static void getWalletInfo() {
        WalletServerRequests.sendWalletInfoRequest();
    }

    /** Asks for the earn-free-coins and star lounge offers (1045). */
    public static void getOfferList() {
        WalletServerRequests.sendCoinEarningRuleListRequest();
    }

    /** Asks again for the balances (1026) and for the referral summary (1041). */
    public static void refreshWallet() {
        // The two requests are sent one after the other; nothing here waits for the first answer
        // or fixes the order in which the answers arrive.
        WalletServerRequests.sendWalletInfoRequest();
        WalletServerRequests.sendMyReferralNetworkSummaryRequest();
    }

    /** Buys quantity of a gift for the publisher toUtId of the stream (1040, packet id packetId). */
    public static void sendGift(long toUtId, int productId, int quantity, String packetId, String streamId) {
        // The gift is sent as a live-stream event and is paid from bought coins only; the two zero
        // arguments are passed exactly as they appear.
        WalletServerRequests.sendGiftRequest(toUtId, productId, quantity, packetId, streamId, EVENT_TYPE_LIVE, 0, 0, COIN_TYPE_COINS);
    }

    /** Buys quantity of a gift for the donation page pageId of the stream (1078, packet id packetId). */
    public static void sendDonationGift(long toUtId, long pageId, int productId, int quantity, String packetId, String streamId) {
        // Uses COIN_TYPE_TOTAL, so bonus coins count toward a donation, unlike a gift sent through
        // sendGift, which uses COIN_TYPE_COINS.
        WalletServerRequests.sendDonationGiftRequest(toUtId, pageId, productId, quantity, packetId, streamId, COIN_TYPE_TOTAL);
    }
}

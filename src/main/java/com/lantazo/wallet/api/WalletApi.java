package com.lantazo.wallet.api;

import com.lantazo.wallet.request.WalletServerRequests;

/**
 * The wallet home's requests: what the screen asks for when it opens and when it refreshes.
 */
public class WalletApi {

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
        WalletServerRequests.sendWalletInfoRequest();
        WalletServerRequests.sendMyReferralNetworkSummaryRequest();
    }
}

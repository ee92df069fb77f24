/*
 * Reads the referrer stored under "prefReferrerAfterSignUp", sends it through WalletServerRequests
 * and then removes the preference, so a later call finds it empty and sends nothing.
 */
package com.lantazo.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.lantazo.ring.AppLog;
import com.lantazo.wallet.request.WalletServerRequests;

/**
 * After sign-up, sends the referrer that the install came with, once.
 */
public final class ReferralHelper {

    private ReferralHelper() {
    }

    public static void referralWorkAfterSignUp(String tag, Activity activity) {
        String referrer = PreferenceStore.getString("prefReferrerAfterSignUp", "");
        // A missing or empty value (default "") skips both the send and the removal.
        if (!TextUtils.isEmpty(referrer)) {
            AppLog.debug(tag, "referral " + referrer);
            WalletServerRequests.sendAddReferralRequest(referrer);
            PreferenceStore.removePref("prefReferrerAfterSignUp");
        }
    }
}

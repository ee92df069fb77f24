/*
 * Reads the stored verification int from the preference store, defaulting to 0 when nothing was
 * saved; the class cannot be instantiated.
 */
package com.lantazo.wallet;

import com.lantazo.utils.PreferenceStore;

/**
 * The state of the user's mobile number check: 0 not verified, 1 verified, 2 verified and
 * linked to the wallet.
 */
public final class MobileVerificationUtils {

    private MobileVerificationUtils() {
    }

    public static int isOTPVerified() {
        return PreferenceStore.getInt("prefOtpVerified", 0);
    }
}

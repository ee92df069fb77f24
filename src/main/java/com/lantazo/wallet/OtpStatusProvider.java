package com.lantazo.wallet;

import com.lantazo.utils.PreferenceStore;

/**
 * Whether the signed-in user's mobile number still needs an OTP check before the wallet opens:
 * 0 none, 1 a number must be given and verified, 2 a code was sent and must be entered.
 */
public class OtpStatusProvider {

    /** Preference: the user's OTP status. */
    public static final String KEY_OTP_STATUS = "prefOtpStatus";

    public static int getOtpStatus() {
        return PreferenceStore.getInt(KEY_OTP_STATUS, 0);
    }
}

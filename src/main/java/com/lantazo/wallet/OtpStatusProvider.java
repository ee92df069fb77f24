package com.lantazo.wallet;

import com.lantazo.utils.PreferenceStore;

/**
 * Whether the signed-in user's mobile number still needs an OTP check before the wallet opens:
 * 0 none, 1 a number must be given and verified, 2 a code was sent and must be entered; and the
 * number and ring id a code was verified for.
 */
public class OtpStatusProvider {

    /** Preference: the user's OTP status. */
    public static final String KEY_OTP_STATUS = "prefOtpStatus";
    public static final String KEY_VERIFIED = "prefOtpVerified";
    public static final String KEY_PHONE = "prefOtpPhone";
    public static final String KEY_RING_ID = "prefOtpRingId";

    public static int getOtpStatus() {
        return PreferenceStore.getInt(KEY_OTP_STATUS, 0);
    }

    /** Stores the verified state (1 verified, else 0) a sign-in reports for the number and ring id. */
    public static void update(boolean verified, String phoneNumber, String ringId) {
        PreferenceStore.putInt(KEY_VERIFIED, verified ? 1 : 0);
        savePhoneNumber(phoneNumber);
        saveRingId(ringId);
    }

    /** The number (dialing code and number) a code was sent to. */
    public static void savePhoneNumber(String phoneNumber) {
        PreferenceStore.putString(KEY_PHONE, phoneNumber);
    }

    public static void saveRingId(String ringId) {
        PreferenceStore.putString(KEY_RING_ID, ringId);
    }
}

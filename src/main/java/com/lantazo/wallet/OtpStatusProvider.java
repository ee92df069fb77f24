package com.lantazo.wallet;

import com.lantazo.utils.PreferenceStore;

/**
 * Whether the user's mobile number is verified by code, and the number and ring id it was
 * verified for.
 */
public class OtpStatusProvider {
    public static final String KEY_VERIFIED = "prefOtpVerified";
    public static final String KEY_PHONE = "prefOtpPhone";
    public static final String KEY_RING_ID = "prefOtpRingId";

    /** Stores the verified state a sign-in reports for the number and ring id. */
    public static void update(boolean verified, String phoneNumber, String ringId) {
        PreferenceStore.putBoolean(KEY_VERIFIED, verified);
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

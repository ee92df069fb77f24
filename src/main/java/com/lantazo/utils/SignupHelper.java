/*
 * Holds only the nested SignupInfo, a mutable bag of public fields with no behaviour.
 */
package com.lantazo.utils;

/**
 * Sign-up's shared parts.
 */
public class SignupHelper {

    /**
     * What the user gave on the sign-up screens. Login type: 2 mobile, 3 email, 4 Facebook,
     * 5 Twitter.
     */
    public static class SignupInfo {
        public String uniqueId;
        public String name;
        public String password;
        /**
         * Defaults to 0, which is none of the listed types, until a screen assigns it.
         */
        public int loginType;
        public String mobileNumber;
        public String dialingCode;
        public String email;
        /** Whether the email's verification code was set. */
        public boolean emailCodeSet;
        /** 1 when the mobile number was verified through the social (digits) sign-in. */
        public int digitsAuth;
        public String socialId;
        public String socialToken;
        public String countryIso;
    }
}

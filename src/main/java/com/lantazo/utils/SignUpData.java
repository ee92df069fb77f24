/*
 * A plain Serializable holder of public String and int fields, so default Java serialization
 * covers the whole object when screens pass it along.
 */
package com.lantazo.utils;

import java.io.Serializable;

/**
 * What the sign-up screens collect, handed from one screen to the next.
 */
public class SignUpData implements Serializable {
    /** How the user signs up: 2 by mobile number. */
    public int signUpType;
    public String ringId;
    public String countryFlag;
    public String countryIsoCode;
    public String dialingCode;
    public String mobileNumber;
    /** The code the user entered; null while a code is only being asked for. */
    public String verificationCode;
    /** The name and password entered on the confirmation screen. */
    public String name;
    public String password;
    /** The stored password and auth server of the last sign-up on this device. */
    public String lastSignedUppassword;
    public String lastSignedUpAuthServerIp;
}

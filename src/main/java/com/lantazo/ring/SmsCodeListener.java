/*
 * Links SmsBroadcastReceiver to whatever takes the code, and decides which SMS count.
 */
package com.lantazo.ring;

/**
 * Takes a sign-up code read from an incoming SMS.
 */
public interface SmsCodeListener {
    void onPhoneCodeAutoConsumed(String code);

    /** The text the code's SMS starts with; "" takes any SMS. */
    String getSmsPrefix();
}

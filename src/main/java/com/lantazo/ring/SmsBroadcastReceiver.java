/*
 * Listens for incoming SMS, keeps only those that start with the listener's prefix, and pulls out
 * the first run of digits long enough to be a code; the listener gets at most one code per
 * broadcast.
 */
package com.lantazo.ring;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads incoming SMS while the sign-up screen is in front: one that starts with the listener's
 * prefix and holds a code of four or more digits gives that code to the listener.
 */
public class SmsBroadcastReceiver extends BroadcastReceiver {
    /**
     * Callers register the receiver with this filter for the SMS-received broadcast.
     */
    public static final IntentFilter INTENT_FILTER = new IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
    private static final Pattern CODE = Pattern.compile("\\d{4,}");

    private final SmsCodeListener listener;

    public SmsBroadcastReceiver(SmsCodeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
        if (messages == null) {
            return;
        }
        for (SmsMessage message : messages) {
            String body = message == null ? null : message.getMessageBody();
            // Each message part is checked on its own, so the prefix must start that part's own
            // body.
            if (body == null || !body.startsWith(listener.getSmsPrefix())) {
                continue;
            }
            Matcher matcher = CODE.matcher(body);
            // find takes the first run of four or more digits: "Code: 4821, valid 5 min" gives
            // 4821, because "5" is too short to match.
            if (matcher.find()) {
                listener.onPhoneCodeAutoConsumed(matcher.group());
                return;
            }
        }
    }
}

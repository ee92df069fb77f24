package com.lantazo.ring.ui;

import android.content.Context;
import android.provider.Settings;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Packet ids: the time in milliseconds followed by a counter, so that no two ids repeat.
 */
public final class PacketIdGenerator {
    private static final AtomicLong counter = new AtomicLong();

    private PacketIdGenerator() {
    }

    public static String getRandromPacketId() {
        return System.currentTimeMillis() + "" + counter.incrementAndGet();
    }

    public static String GET_DEVICEID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}

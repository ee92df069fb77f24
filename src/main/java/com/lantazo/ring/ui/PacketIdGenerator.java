/*
 * A packet id is the current time in milliseconds joined to an atomically incremented counter, so
 * two ids made in the same millisecond still differ. The other static fields are shared state that
 * requests, replies and screens read and write directly, without locking. In profileFieldKeys the
 * array position is the field number: index 0 holds the full-name key and index 5 the about-me
 * key.
 */
package com.lantazo.ring.ui;

import android.content.Context;
import android.provider.Settings;

import com.lantazo.newsfeed.FeedImage;
import com.lantazo.ringme.AlbumDTO;
import com.lantazo.utils.ApiKeys;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Packet ids: the time in milliseconds followed by a counter, so that no two ids repeat. Also
 * holds the state that requests and their replies share: the contact id sync's time and
 * counters, the profile field keys, and the images and albums of the profile being browsed.
 */
public final class PacketIdGenerator {
    /**
     * Counts up for the life of the process and is never reset, so every call gets a new suffix,
     * even within one millisecond.
     */
    private static final AtomicLong counter = new AtomicLong();

    /** When the contact user table id list was last asked for (ms), 0 for never. */
    public static long lastUtidSyncTime;
    /** The contact id requests sent, and their replies received, since that sync. */
    public static int utidRequestCount;
    public static int utidResponseCount;

    /**
     * The JSON keys of the profile fields a profile update sends, by field number: full name,
     * gender, country, home city, current city, about me.
     */
    public static String[] profileFieldKeys = {ApiKeys.fullName, ApiKeys.group, ApiKeys.country, "hc", "cc", "am"};

    /** The images of the album being browsed, by image id, and in the order they came. */
    public static HashMap<String, FeedImage> imageMap = new HashMap<>();
    /**
     * Holds the same images as imageMap in arrival order, so the two must be filled and cleared
     * together.
     */
    public static ArrayList<FeedImage> imageList = new ArrayList<>();
    /** The albums of the profile being browsed, by album id, and in the order they came. */
    public static HashMap<String, AlbumDTO> albumMap = new HashMap<>();
    public static ArrayList<AlbumDTO> albumList = new ArrayList<>();
    /** Whether a phone contact sync was asked for and has not started or been called off yet. */
    public static boolean syncInProgress;
    /**
     * The home feed's posts by status id. It outlives the home feed's view, so that a new view
     * shows them at once; null until the home feed is first shown, and again after its view goes.
     */
    public static HashMap<String, com.lantazo.newsfeed.NewsFeed> cachedFeeds;

    private PacketIdGenerator() {
    }

    /**
     * Delegates to the variant without identity, so both kinds of id have the same form.
     */
    public static String getRandromPacketId() {
        return getRandromWithoutUserIdentityPacketId();
    }

    /**
     * A packet id made of the time and the counter only, with nothing of the signed-in user in
     * it: for packets sent before or apart from a session, such as server registrations.
     */
    public static String getRandromWithoutUserIdentityPacketId() {
        // Example: if currentTimeMillis returns 5000 and the counter goes from 6 to 7, the id is
        // "50007".
        return System.currentTimeMillis() + "" + counter.incrementAndGet();
    }

    public static String GET_DEVICEID(Context context) {
        // Returns the platform's ANDROID_ID for the device, read from secure settings through the
        // content resolver.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The unseen notification count the server last told. */
    public static int notificationCount;
    /** The unread chat count of the user's pages other than the default one. */
    public static int chatCount;
    /** Set when the phone contacts must be synced on the next chance, whatever the offset. */
    public static boolean forceContactSync;
}

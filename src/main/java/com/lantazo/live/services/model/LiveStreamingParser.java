/*
 * Keeps the latest gift products and rooms in two static, synchronized lists. Each parse clears a
 * list and refills it from the reply's array while holding that list's lock, and the getters
 * return copies, so callers can iterate without locking. A reply without the array leaves the
 * previous contents in place. Parsing a notification stores nothing and only builds a
 * LiveStreamingUserDTO.
 */
package com.lantazo.live.services.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Parses the live answers the home screen receives and keeps what they carry: the gift products
 * (1096), the rooms (2007) and the user of a go-live notification (2006).
 */
public final class LiveStreamingParser {
    private static final List<JSONObject> giftProducts = Collections.synchronizedList(new ArrayList<JSONObject>());
    private static final List<JSONObject> rooms = Collections.synchronizedList(new ArrayList<JSONObject>());

    private LiveStreamingParser() {
    }

    public static void parseGiftProducts(JSONObject json) {
        replace(giftProducts, json.optJSONArray("gftPrdctLst"));
    }

    public static void parseRoomList(JSONObject json) {
        replace(rooms, json.optJSONArray("roomList"));
    }

    public static List<JSONObject> getGiftProducts() {
        // The copy is taken through the synchronized list's toArray, so it sees either the whole
        // old contents or the whole new ones.
        return new ArrayList<>(giftProducts);
    }

    public static List<JSONObject> getRooms() {
        return new ArrayList<>(rooms);
    }

    /** The streaming user of a go-live notification. */
    public static LiveStreamingUserDTO parseNotification(JSONObject json) {
        return LiveStreamingUserDTO.fromJson(json);
    }

    private static void replace(List<JSONObject> list, JSONArray array) {
        // A missing array keeps what the last reply left, instead of emptying the list.
        if (array == null) {
            return;
        }
        // Clearing and refilling happen under one lock, so a getter running at the same time never
        // copies a half-filled list.
        synchronized (list) {
            list.clear();
            for (int i = 0; i < array.length(); i++) {
                // optJSONObject gives null for an element that is not an object, so the lists can
                // hold null entries.
                list.add(array.optJSONObject(i));
            }
        }
    }
}

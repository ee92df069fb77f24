/*
 * Turns JSON replies into live models. A room list goes into the shared LiveConstants.roomMap;
 * country, stream and gift lists become new collections. The caller's seen sets carry state across
 * pages of one list, since each call both filters against them and adds to them; passing a new set
 * starts deduplication over. Missing fields fall back to org.json defaults: 0, empty text or
 * false.
 */
package com.lantazo.live.model;

import com.lantazo.live.data.LiveRoom;
import com.lantazo.live.utils.LiveConstants;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Reads the live replies: the rooms, the streaming countries and the stream lists. The seen-id
 * sets keep an entry from being listed twice across the pages of one list.
 */
public class CountryParser {
    public static String TAG = "CountryParser";

    /** Puts each room of the reply's room list into LiveConstants.roomMap, by room id. */
    public static void parseRoomList(JSONObject json) {
        // A reply without the list leaves roomMap untouched; entries that are not objects are
        // skipped.
        JSONArray rooms = json.optJSONArray(LiveConstants.KEY_LIST);
        if (rooms == null) {
            return;
        }
        for (int i = 0; i < rooms.length(); i++) {
            JSONObject item = rooms.optJSONObject(i);
            if (item == null) {
                continue;
            }
            LiveRoom room = new LiveRoom();
            // The room id comes from the category id key; a room with the same id replaces the
            // earlier entry in roomMap.
            room.setRoomId(item.optLong(LiveConstants.KEY_CATEGORY_ID));
            room.setRoomName(item.optString("catName"));
            room.setLiveCount(item.optLong(LiveConstants.KEY_LIVE_COUNT));
            room.setTemporary(item.optBoolean("tmp"));
            LiveConstants.roomMap.put(room.getRoomId(), room);
        }
    }

    /** The country names of the reply not seen before; each is added to the seen set. */
    public static ArrayList<String> parseCountries(JSONObject json, HashSet<String> seen) {
        ArrayList<String> countries = new ArrayList<>();
        JSONArray array = json.optJSONArray(LiveConstants.KEY_COUNTRY_LIST);
        if (array == null) {
            return countries;
        }
        for (int i = 0; i < array.length(); i++) {
            String country = array.optString(i);
            // Empty names are dropped, and seen.add returns false for repeats. Example: seen holds
            // A and the reply lists A, B, B and an empty name; the result is B, and seen becomes A
            // and B.
            if (country.length() > 0 && seen.add(country)) {
                countries.add(country);
            }
        }
        return countries;
    }

    /** The followed streams of the reply whose streamer was not listed before. */
    public static ArrayList<LiveStream> parseStreams(JSONObject json, HashSet<String> seenUserIds) {
        ArrayList<LiveStream> streams = new ArrayList<>();
        JSONArray array = json.optJSONArray(LiveConstants.KEY_STREAM_LIST);
        if (array == null) {
            return streams;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item == null) {
                continue;
            }
            LiveStream stream = parseStream(item);
            // A stream is identified by its user id as text; a missing utId reads as 0, so of two
            // entries without it only the first is kept.
            if (seenUserIds.add(String.valueOf(stream.getUserId()))) {
                streams.add(stream);
            }
        }
        return streams;
    }

    /** The reply's streams whose streamer was not seen before, by the streamer's id. */
    public static ConcurrentHashMap<String, LiveStream> parseStreamMap(JSONObject json, HashSet<String> seenUserIds) {
        ConcurrentHashMap<String, LiveStream> streams = new ConcurrentHashMap<>();
        // Keys are unique because parseStreams already dropped repeated ids; the map does not keep
        // the reply's order.
        for (LiveStream stream : parseStreams(json, seenUserIds)) {
            streams.put(String.valueOf(stream.getUserId()), stream);
        }
        return streams;
    }

    /**
     * The gift products of the reply's gift list, by product id. A later entry with the same id
     * replaces an earlier one.
     */
    public static ConcurrentHashMap<Integer, GiftProduct> parseGiftProducts(JSONObject json) {
        ConcurrentHashMap<Integer, GiftProduct> gifts = new ConcurrentHashMap<>();
        JSONArray array = json.optJSONArray(LiveConstants.KEY_GIFT_PRODUCTS);
        if (array == null) {
            return gifts;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item == null) {
                continue;
            }
            GiftProduct gift = new GiftProduct();
            gift.setProductId(item.optInt("productId"));
            gift.setName(item.optString("name"));
            gift.setPrice(item.optInt("price"));
            gift.setImageUrl(item.optString("image"));
            // available is true when the key is absent; a missing productId gives 0, so such gifts
            // share that key and the last one wins.
            gift.setAvailable(item.optBoolean("available", true));
            gifts.put(gift.getProductId(), gift);
        }
        return gifts;
    }

    /**
     * Builds one stream from an item; each missing field falls back to its org.json default, and
     * weight falls back to 0.0.
     */
    static LiveStream parseStream(JSONObject item) {
        LiveStream stream = new LiveStream();
        stream.setUserId(item.optLong("utId"));
        stream.setName(item.optString("fn"));
        stream.setImageUrl(item.optString("prIm"));
        stream.setStreamId(item.optString("streamId"));
        stream.setCountry(item.optString("cnty"));
        stream.setViewerCount(item.optLong("vwc"));
        stream.setUpdateTime(item.optLong("tm"));
        stream.setTitle(item.optString("ttl"));
        stream.setStartTime(item.optLong("stTm"));
        stream.setDescription(item.optString("desc"));
        stream.setUserTableId(item.optLong("uId"));
        stream.setCoinCount(item.optLong("coin"));
        stream.setStreamMode(item.optInt("strmMd"));
        stream.setDeviceType(item.optInt("dvc"));
        stream.setStreamType(item.optInt("strmTyp"));
        stream.setLikeCount(item.optLong("lkCnt"));
        stream.setGiftCount(item.optLong("gftCnt"));
        stream.setCategory(item.optInt("catId"));
        stream.setStreamStatus(item.optInt("strmSts"));
        stream.setFollowerCount(item.optLong("flwrCnt"));
        stream.setWeight(item.optDouble("wgt", 0));
        // what the live allows and this viewer's place in it, as the viewer screen takes them over
        stream.setCallMediaType(item.optInt("mType"));
        stream.setRoomId(item.optLong(LiveConstants.KEY_ROOM_ID));
        stream.setViewerLevel(item.optInt(LiveConstants.KEY_VIEWER_LEVEL));
        // Chat counts as enabled only when the value is exactly 1; 0, 2 or a missing key all give
        // false.
        stream.setChatEnabled(item.optInt(LiveConstants.KEY_CHAT_ENABLED) == 1);
        stream.setFollowing(item.optBoolean(LiveConstants.KEY_FOLLOWING));
        // uId is read again here as text, after being read as a number for the user table id.
        stream.setRingId(item.optString("uId"));
        stream.setCallPermission(item.optInt("cnByPblshr"));
        return stream;
    }
}

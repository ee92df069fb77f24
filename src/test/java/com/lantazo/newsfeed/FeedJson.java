/*
 * Builds org.json objects shaped like the server's feed items and feed pages, which the tests hand
 * to the parser or queue on a fake backend. textPost is the base that every other post builder
 * starts from; each then adds keys with put or overwrites them, since put replaces an existing
 * key. imagePost and mediaPost wrap their items in an album object and set "tmc" to the item
 * count, and page collects posts into one reply. The post number n drives the id, the author's
 * utId (100 + n) and both times (1000 × n), so a larger n always gives larger tm and at values.
 */
package com.lantazo.newsfeed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/** Feed items and feed pages as the server sends them, for the tests. */
public final class FeedJson {
    /**
     * Private, so the class only ever serves as a holder of static builders.
     */
    private FeedJson() {
    }

    /**
     * Builds a UUID whose high bits are zero and whose low bits are n, so the same n always yields
     * the same id; for n = 1 it is 00000000-0000-0000-0000-000000000001.
     */
    public static String id(int n) {
        return new UUID(0L, n).toString();
    }

    public static JSONObject profile(long utId, int type, String name) throws JSONException {
        return new JSONObject().put("utId", utId).put("pType", type).put("fn", name);
    }

    /** A text post (type 1) by a user (wall owner type 1). */
    public static JSONObject textPost(int n, String text) throws JSONException {
        // For n = 3 this gives nfId id(3), an author profile with utId 103 named "Author 3", and
        // tm and at both 3000; "nl" and "ns" are always 2 and 1.
        return new JSONObject().put("nfId", id(n)).put("type", 1).put("wlOnr", profile(100 + n, 1, "Author " + n))
                .put("tm", 1000L * n).put("at", 1000L * n).put("sts", text).put("nl", 2).put("ns", 1);
    }

    /** A text post on a group wall (wall owner type 99), written by this user. */
    public static JSONObject groupPost(int n, String text, long writerUtId) throws JSONException {
        // put replaces the "wlOnr" that textPost set with a profile of type 99 and utId 900, then
        // adds the "gstWtr" profile carrying the caller's writer id.
        return textPost(n, text).put("wlOnr", profile(900, 99, "Circle"))
                .put("gstWtr", profile(writerUtId, 1, "Writer " + n));
    }

    public static JSONObject image(String id, String url, int serial) throws JSONException {
        // Width and height are always 300 and 200; only the id, the URL and the serial "sl" come
        // from the caller.
        return new JSONObject().put("imgId", id).put("iurl", url).put("iw", 300).put("ih", 200).put("sl", serial);
    }

    /** A post of type 2 with an image album of these images. */
    public static JSONObject imagePost(int n, JSONObject... images) throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject image : images) {
            list.put(image);
        }
        JSONObject album = new JSONObject().put("albn", "Album").put("albId", "alb" + n).put("utId", 100 + n)
                .put("mdaT", 3).put("imT", 1).put("imageList", list);
        // The album's utId is 100 + n, the same as textPost's author. "type" becomes 2 in place of
        // textPost's 1, and "tmc" is the image count, so imagePost(2, a, b) has tmc 2.
        return textPost(n, "").put("type", 2).put("albmDtls", album).put("tmc", images.length);
    }

    public static JSONObject media(String contentId, String title) throws JSONException {
        // The stream URL is derived from the content id, so media("s1", …) streams from
        // media/s1.mp4; "drtn" is always 60.
        return new JSONObject().put("strmURL", "media/" + contentId + ".mp4").put("cntntId", contentId)
                .put("drtn", 60).put("ttl", title);
    }

    /** A post with a media album: mediaType 1 songs, 2 videos. */
    public static JSONObject mediaPost(int n, int type, int mediaType, JSONObject... items) throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject item : items) {
            list.put(item);
        }
        JSONObject album = new JSONObject().put("albn", "Media album").put("albId", "alb" + n).put("utId", 100 + n)
                .put("mdaT", mediaType).put("mdaLst", list);
        // The caller picks both the post type and mdaT; the parser test, for example, uses type 5
        // with mdaT 1 and type 8 with mdaT 2.
        return textPost(n, "").put("type", type).put("albmDtls", album).put("tmc", items.length);
    }

    public static JSONObject linkPost(int n, String url, String title) throws JSONException {
        // Keeps every textPost field, with the text "see this", and adds a "lnk" object that holds
        // the URL and the title.
        return textPost(n, "see this").put("lnk", new JSONObject().put("lnkURL", url).put("lnkTtl", title));
    }

    /** A feed page reply: its posts, sequence "1/1" and next-page pivot. */
    public static JSONObject page(String nextPivot, JSONObject... posts) throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject post : posts) {
            list.put(post);
        }
        JSONObject page = new JSONObject().put("newsFeedList", list).put("seq", "1/1");
        // With a null pivot the "npuuid" key is left out altogether instead of being present with
        // a null value.
        if (nextPivot != null) {
            page.put("npuuid", nextPivot);
        }
        return page;
    }
}

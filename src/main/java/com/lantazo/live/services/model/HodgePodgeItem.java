/*
 * Turns one array of a server reply into a HodgePodgeData: each JSON element becomes an item with
 * a type, a name and a list of image URLs. convertJsonToData makes each item from its type, then
 * sets the name and fills the image list in place, and keys every item by its index. Items stay
 * changeable afterwards, since the name has a setter and the image list is handed out as it is.
 */
package com.lantazo.live.services.model;

import com.lantazo.newsfeed.hodgepodge.HodgePodgeData;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

/**
 * One entry of a "hodge podge" list, the mixed strips of rooms, channels, pages and links that
 * the home and feature screens show: its type, its name and its images.
 */
public class HodgePodgeItem {
    /**
     * Fixed at construction; when the element gives none, convertJsonToData passes its
     * defaultType.
     */
    private final int type;
    /**
     * Starts as the empty string, so a name that was never set reads "" and not null.
     */
    private String roomName = "";
    private final ArrayList<String> imageList = new ArrayList<>();

    public HodgePodgeItem(int type) {
        this.type = type;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    /** The item's image URLs, in order; the list can be added to. */
    public ArrayList<String> getImageList() {
        return imageList;
    }

    /**
     * Reads the array under arrayKey of a reply. Each element is {"type": n, "data": {"nm": name,
     * "img": an image URL or an array of them}}; an element without "type" takes defaultType, and
     * one without "data" is read as the data itself. The items are keyed by their position in the
     * array, so the map's order is the server's. A missing array gives an empty map.
     */
    public static HodgePodgeData convertJsonToData(JSONObject json, String arrayKey, int defaultType) {
        Map<Integer, HodgePodgeItem> items = new TreeMap<>();
        // optJSONArray gives null both when the key is missing and when its value is not an array;
        // both cases yield an empty map.
        JSONArray array = json.optJSONArray(arrayKey);
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject itemJson = array.optJSONObject(i);
                // Elements that are not objects are skipped, but the index still counts, so keys
                // can have gaps: [obj, 5, obj] gives keys 0 and 2.
                if (itemJson == null) {
                    continue;
                }
                JSONObject data = itemJson.optJSONObject("data");
                if (data == null) {
                    data = itemJson;
                }
                // The type is read from the outer element even when the name and images come from
                // its "data" object.
                HodgePodgeItem item = new HodgePodgeItem(itemJson.optInt("type", defaultType));
                item.setRoomName(data.optString("nm", ""));
                JSONArray images = data.optJSONArray("img");
                if (images != null) {
                    for (int j = 0; j < images.length(); j++) {
                        item.imageList.add(images.optString(j));
                    }
                } else if (data.has("img")) {
                    // A single image given as a plain value becomes a one-element list, so callers
                    // always read images the same way.
                    item.imageList.add(data.optString("img"));
                }
                // The TreeMap orders its keys by index, so iterating the map follows the reply's
                // order.
                items.put(i, item);
            }
        }
        return new HodgePodgeData(items);
    }
}

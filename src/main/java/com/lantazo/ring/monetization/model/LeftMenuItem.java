/*
 * Parses server menu entries from JSON into comparable items; callers get both a list, to sort by
 * order, and a map keyed by type.
 */
package com.lantazo.ring.monetization.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Map;

/**
 * One entry of the left menu the server lists (answer 511): its type (which screen it opens),
 * name, icon path, target id and place in the menu.
 */
public class LeftMenuItem implements Comparable<LeftMenuItem> {
    private int type;
    private String name;
    private String image;
    private long targetId;
    private int order;

    /**
     * The entries of the list under listKey ("type", "nm", "img", "trgtId", "ordr"), each also
     * put in map by its type.
     */
    public static ArrayList<LeftMenuItem> parseMonetaizationDTO(JSONObject json, Map<Integer, LeftMenuItem> map, String listKey) {
        ArrayList<LeftMenuItem> items = new ArrayList<>();
        JSONArray list = json.optJSONArray(listKey);
        // A missing list gives back an empty list and leaves the map untouched.
        if (list == null) {
            return items;
        }
        for (int i = 0; i < list.length(); i++) {
            JSONObject object = list.optJSONObject(i);
            LeftMenuItem item = new LeftMenuItem();
            // Missing keys fall back to 0, to "" or, for the order, to the entry's index, so
            // entries without an order keep their list position.
            item.type = object.optInt("type");
            item.name = object.optString("nm", "");
            item.image = object.optString("img", "");
            item.targetId = object.optLong("trgtId");
            item.order = object.optInt("ordr", i);
            items.add(item);
            // Entries that share a type all stay in the list, but the map keeps only the last of
            // them.
            map.put(item.type, item);
        }
        return items;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public long getTargetId() {
        return targetId;
    }

    @Override
    public int compareTo(LeftMenuItem other) {
        // Sorts in ascending order; Integer.compare avoids the overflow that a subtraction could
        // hit.
        return Integer.compare(order, other.order);
    }
}

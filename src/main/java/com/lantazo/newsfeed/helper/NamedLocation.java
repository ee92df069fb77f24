/*
 * Builds a post's place from a JSON reply. A location object always comes back, never null, even
 * when the reply names no place.
 */
package com.lantazo.newsfeed.helper;

import com.lantazo.utils.ApiKeys;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * The place a post was written at: its name and coordinates.
 */
public class NamedLocation implements Serializable {
    private String name;
    private double latitude;
    private double longitude;

    public static NamedLocation getNamedLocation(JSONObject json) {
        NamedLocation location = new NamedLocation();
        // Missing keys give an empty name and coordinates of 0, so a post with no place reads as
        // 0,0. Only the empty name tells it apart from a real place at those coordinates.
        location.name = json.optString("lctn", "");
        location.latitude = json.optDouble(ApiKeys.latitude, 0);
        location.longitude = json.optDouble(ApiKeys.longitude, 0);
        return location;
    }

    public String getName() { return name; }
    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
}

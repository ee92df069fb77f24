/*
 * Built only by fromJson from the keys "utId", "fn" and "ordr", with no setters afterwards. A
 * missing id reads 0 and a missing name the empty string.
 */
package com.lantazo.live.services.model;

import org.json.JSONObject;

/**
 * A user who is streaming live now, as the home feed's header lists them: user table id, name,
 * and the place the server gives them in the list (-1 when it gives none).
 */
public class LiveStreamingUserDTO {
    private long utId;
    private String name = "";
    private int order = -1;

    public static LiveStreamingUserDTO fromJson(JSONObject json) {
        LiveStreamingUserDTO dto = new LiveStreamingUserDTO();
        dto.utId = json.optLong("utId");
        dto.name = json.optString("fn");
        // Reads -1 when "ordr" is missing or not a number.
        dto.order = json.optInt("ordr", -1);
        return dto;
    }

    public long getUtId() {
        return utId;
    }

    public String getName() {
        return name;
    }

    public int getOrder() {
        return order;
    }
}

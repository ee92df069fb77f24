/*
 * Its values are set only by fromJson, which reads the three values from the server's short keys.
 */
package com.lantazo.newsfeed.channel.model;

import org.json.JSONObject;

/**
 * A channel that is on air now, as the home feed's header lists it: channel id, title, and the
 * place the server gives it (-1 when it gives none).
 */
public class LiveToChannelDTO {
    private String channelId;
    private String title = "";
    private int displayOrder = -1;

    public static LiveToChannelDTO fromJson(JSONObject json) {
        LiveToChannelDTO dto = new LiveToChannelDTO();
        // optString gives an empty string for a missing key, so a parsed channel never has a null
        // id or title.
        dto.channelId = json.optString("chnlId");
        dto.title = json.optString("ttl");
        // A missing or non-numeric "ordr" leaves the order at -1.
        dto.displayOrder = json.optInt("ordr", -1);
        return dto;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getTitle() {
        return title;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }
}

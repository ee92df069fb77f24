/*
 * Turns a mood entry of a feed reply into an id and a name, or into null when the entry has no id.
 */
package com.lantazo.newsfeed.helper;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * A mood a post carries ("feeling happy"): its id and name.
 */
public class MoodDto implements Serializable {
    private long moodId;
    private String name;

    /** Null when the entry has no mood id. */
    public static MoodDto getMoodDTOFromJson(JSONObject json) {
        if (!json.has("id")) {
            return null;
        }
        MoodDto dto = new MoodDto();
        // An "id" that is present but not a number still yields 0, the optLong default.
        dto.moodId = json.optLong("id");
        // A missing name becomes an empty string, never null.
        dto.name = json.optString("nm", "");
        return dto;
    }

    public long getMoodId() { return moodId; }
    public String getName() { return name; }
}

/*
 * Turns JSON replies into ChannelInfo and ChannelCategory objects, and every reader builds each
 * channel with parseChannel. parseChannelList and parseCategories(json, HashSet) drop entries
 * whose ids the caller's set already holds, so one set reused across pages removes repeats.
 * parseCategories(json, Map) instead files channels into a caller-owned map of categories.
 * parseChannelMap keys channels by id and leaves out an excluded list. All readers use the opt
 * getters, so a missing key gives an empty string or 0 rather than an exception.
 */
package com.lantazo.channel.utils.api;

import com.lantazo.channel.utils.model.ChannelCategory;
import com.lantazo.channel.utils.model.ChannelInfo;
import com.lantazo.channel.utils.model.ChannelMediaItemDTO;
import com.lantazo.live.utils.LiveConstants;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Reads channels and channel categories out of the channel replies.
 */
public class ChannelParser {
    /**
     * Key of the channel array that parseChannelList, parseCategories(json, Map) and
     * parseChannelMap all read.
     */
    public static final String KEY_CHANNEL_LIST = "chnlLst";
    /**
     * Read both inside each channel object and at the top of a category reply.
     */
    public static final String KEY_CATEGORY_LIST = "catLst";

    /** One channel of a reply's channel list. */
    public static ChannelInfo parseChannel(JSONObject json) {
        // A key missing from json leaves an empty string or 0 in the field, so a subscribeTime of
        // 0 means the same as an absent one.
        ChannelInfo channel = new ChannelInfo();
        channel.setChannelId(json.optString("chnlId"));
        channel.setTitle(json.optString("ttl"));
        channel.setDescription(json.optString("desc"));
        channel.setType(json.optInt("type"));
        channel.setSubscribeTime(json.optLong("subTime"));
        channel.setSubscriberCount(json.optLong("subCnt"));
        channel.setPublisherId(json.optLong("pubId"));
        channel.setServerAddress(json.optString("srvrIp"));
        channel.setServerPort(json.optInt("srvrPrt"));
        channel.setThumbnailUrl(json.optString("thmbUrl"));
        channel.setProfileImageUrl(json.optString("prImUrl"));
        // The empty default turns an absent pivot into an empty string, and the length check skips
        // it, so pivotId stays null; any value present must be UUID text, because UUID.fromString
        // throws IllegalArgumentException on anything else.
        String pivot = json.optString(LiveConstants.KEY_PIVOT_ID, "");
        if (pivot.length() > 0) {
            channel.setPivotId(UUID.fromString(pivot));
        }
        // Categories are appended in reply order, and parseCategories(json, Map) depends on index
        // 0 being the first one listed.
        JSONArray categories = json.optJSONArray(KEY_CATEGORY_LIST);
        if (categories != null) {
            for (int i = 0; i < categories.length(); i++) {
                channel.getCategories().add(parseCategory(categories.optJSONObject(i)));
            }
        }
        return channel;
    }

    private static ChannelCategory parseCategory(JSONObject json) {
        ChannelCategory category = new ChannelCategory();
        category.setId(json.optInt("catId"));
        category.setName(json.optString("catName"));
        category.setType(json.optInt("type"));
        // priority is a public field, so it is written directly instead of through a setter.
        category.priority = json.optLong("priority");
        return category;
    }

    /** The reply's channels whose ids are not yet in seenIds; their ids are added to it. */
    public static ArrayList<ChannelInfo> parseChannelList(JSONObject json, HashSet<String> seenIds) {
        ArrayList<ChannelInfo> list = new ArrayList<>();
        JSONArray array = json.optJSONArray(KEY_CHANNEL_LIST);
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            ChannelInfo channel = parseChannel(array.optJSONObject(i));
            // HashSet.add returns false for an id that is already present, so a channel repeated
            // in this reply or seen on an earlier page is dropped; for example, seenIds {"a"} and
            // a reply a, b, b give [b] and leave seenIds as {"a", "b"}.
            if (seenIds.add(channel.getChannelId())) {
                list.add(channel);
            }
        }
        return list;
    }

    /** The reply's categories whose ids are not yet in seenIds; their ids are added to it. */
    public static ArrayList<ChannelCategory> parseCategories(JSONObject json, HashSet<String> seenIds) {
        ArrayList<ChannelCategory> list = new ArrayList<>();
        JSONArray array = json.optJSONArray(KEY_CATEGORY_LIST);
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            ChannelCategory category = parseCategory(array.optJSONObject(i));
            // Category ids are ints, so they are stored as strings to share the String set; id 7
            // goes in as "7".
            if (seenIds.add(String.valueOf(category.getId()))) {
                list.add(category);
            }
        }
        return list;
    }

    /**
     * Files the reply's channels under their first category in categoryMap, adding a category the
     * map does not hold yet; a channel already filed there is not added again.
     */
    public static void parseCategories(JSONObject json, Map<Integer, ChannelCategory> categoryMap) {
        // This overload differs from the HashSet one only by the type of its second parameter, and
        // it reads the channel array, not the category array.
        JSONArray array = json.optJSONArray(KEY_CHANNEL_LIST);
        if (array == null) {
            return;
        }
        for (int i = 0; i < array.length(); i++) {
            ChannelInfo channel = parseChannel(array.optJSONObject(i));
            // A channel without categories has nowhere to go, so it is skipped entirely.
            if (channel.getCategories().isEmpty()) {
                continue;
            }
            ChannelCategory first = channel.getCategories().get(0);
            ChannelCategory category = categoryMap.get(first.getId());
            if (category == null) {
                // The map gets a new copy of the first category instead of the parsed object, so
                // the copy's channel list starts empty and receives only channels filed here.
                category = new ChannelCategory();
                category.setId(first.getId());
                category.setName(first.getName());
                category.setType(first.getType());
                category.priority = first.priority;
                categoryMap.put(first.getId(), category);
            }
            boolean filed = false;
            // A linear scan compares ids with every channel already filed, so a channel sent again
            // in a later reply to the same map is not added twice.
            for (ChannelInfo known : category.getChannels()) {
                filed |= known.getChannelId().equals(channel.getChannelId());
            }
            if (!filed) {
                category.getChannels().add(channel);
            }
        }
    }

    /** The reply's channels by id, leaving out those whose ids are in excludedIds. */
    public static ConcurrentHashMap<String, ChannelInfo> parseChannelMap(JSONObject json, List<String> excludedIds) {
        ConcurrentHashMap<String, ChannelInfo> map = new ConcurrentHashMap<>();
        JSONArray array = json.optJSONArray(KEY_CHANNEL_LIST);
        if (array == null) {
            return map;
        }
        for (int i = 0; i < array.length(); i++) {
            ChannelInfo channel = parseChannel(array.optJSONObject(i));
            // List.contains searches linearly for each channel; when two channels share an id, the
            // later one replaces the earlier in the map.
            if (!excludedIds.contains(channel.getChannelId())) {
                map.put(channel.getChannelId(), channel);
            }
        }
        return map;
    }

    /** The media item of a channel reply's "cmdto" object. */
    public static ChannelMediaItemDTO parseMediaItem(JSONObject json) {
        // Fields are read straight from json, so the caller passes the media object itself, not
        // the reply around it.
        ChannelMediaItemDTO item = new ChannelMediaItemDTO();
        item.setTitle(json.optString("ttl"));
        item.setThumbnailUrl(json.optString("thmbUrl"));
        return item;
    }

    /** The channel categories of a category-list reply (2016). */
    public static ArrayList<ChannelCategory> getChannelCategoryDTOList(JSONObject json) {
        // A new, throwaway set means only repeats within this one reply are dropped.
        return parseCategories(json, new HashSet<String>());
    }
}

/*
 * Parses and holds one home feed header item from its JSON, with its display flags and, for types
 * that carry lists, the parsed users, matches or channels. A slider entry holds a single user,
 * match or channel set through its setters, and getDisplayText prefers that single element over
 * the title. isValidType lets callers drop items whose type is outside 1 to 6.
 */
package com.lantazo.newsfeed;

import com.lantazo.live.services.model.LiveStreamingUserDTO;
import com.lantazo.newsfeed.channel.model.LiveToChannelDTO;
import com.lantazo.ring.sports.MatchParser;
import com.lantazo.ring.sports.SportsMatch;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One item of the home feed's header pages (banner settings, action 145): its type (1 banner,
 * 2 live users, 3 link, 4 page, 5 live matches, 6 live channels), its order, where it shows,
 * and what it carries. An item of type 2, 5 or 6 is split into one slider item per user, match
 * or channel.
 */
public class FeedHeaderItem {
    private int type;
    private int order;
    private boolean shouldDisplayInFloatingMenu;
    /**
     * True unless the JSON says otherwise, the same default parsing uses for inLst.
     */
    private boolean shouldDisplayInList = true;
    private boolean homeSlider;
    /**
     * The text fields start empty rather than null, so an item built without JSON still gives a
     * usable title.
     */
    private String title = "";
    private String imageUrl = "";
    private String url = "";
    private ArrayList<LiveStreamingUserDTO> liveStreamingUserDTOs;
    private ArrayList<SportsMatch> matches;
    private ArrayList<LiveToChannelDTO> liveToChannelDtos;
    private LiveStreamingUserDTO liveStreamDTO;
    private SportsMatch match;
    private LiveToChannelDTO liveToChannelDTO;

    public static boolean isValidType(int type) {
        // Accepts exactly 1 through 6; 0, which optInt gives for a missing type, is rejected.
        return type >= 1 && type <= 6;
    }

    /**
     * {"type", "ordr", "fltMnu", "inLst", "ttl", "img", "url"} and, by type, the lists "lvUsrs",
     * "mtchs" and "chnls".
     */
    public static FeedHeaderItem getfeedheaderitemfromjson(JSONObject json) {
        FeedHeaderItem item = new FeedHeaderItem();
        item.type = json.optInt("type");
        item.order = json.optInt("ordr");
        item.shouldDisplayInFloatingMenu = json.optBoolean("fltMnu", false);
        // A missing inLst shows the item in the list, while a missing fltMnu keeps it out of the
        // floating menu.
        item.shouldDisplayInList = json.optBoolean("inLst", true);
        // optString gives an empty string for a missing key, so a missing field is empty rather
        // than null.
        item.title = json.optString("ttl");
        item.imageUrl = json.optString("img");
        item.url = json.optString("url");
        // Each list is created only when its array is present, so an item without that array keeps
        // a null list, not an empty one.
        JSONArray array = json.optJSONArray("lvUsrs");
        if (array != null) {
            item.liveStreamingUserDTOs = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                // An entry that is not an object comes back from optJSONObject as null and is
                // passed to fromJson as it is.
                item.liveStreamingUserDTOs.add(LiveStreamingUserDTO.fromJson(array.optJSONObject(i)));
            }
        }
        array = json.optJSONArray("mtchs");
        if (array != null) {
            item.matches = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                item.matches.add(MatchParser.parseMatch(array.optJSONObject(i)));
            }
        }
        array = json.optJSONArray("chnls");
        if (array != null) {
            item.liveToChannelDtos = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                item.liveToChannelDtos.add(LiveToChannelDTO.fromJson(array.optJSONObject(i)));
            }
        }
        return item;
    }

    /** The text a header shows for this item. */
    public String getDisplayText() {
        // The single element set for a slider entry wins, in the order user, match, channel; an
        // item with none falls back to its title.
        if (liveStreamDTO != null) {
            return liveStreamDTO.getName();
        }
        if (match != null) {
            // Teams and score are joined by one space.
            return match.getTeams() + " " + match.getScore();
        }
        if (liveToChannelDTO != null) {
            return liveToChannelDTO.getTitle();
        }
        return title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public boolean isShouldDisplayInFloatingMenu() {
        return shouldDisplayInFloatingMenu;
    }

    public void setShouldDisplayInFloatingMenu(boolean shouldDisplayInFloatingMenu) {
        this.shouldDisplayInFloatingMenu = shouldDisplayInFloatingMenu;
    }

    public boolean isShouldDisplayInList() {
        return shouldDisplayInList;
    }

    public void setShouldDisplayInList(boolean shouldDisplayInList) {
        this.shouldDisplayInList = shouldDisplayInList;
    }

    public void setHomeSlider(boolean homeSlider) {
        this.homeSlider = homeSlider;
    }

    /**
     * Returns the item's own list, untyped, so changes made through it change the item; null when
     * the JSON had no such array.
     */
    public ArrayList getLiveStreamingUserDTOs() {
        return liveStreamingUserDTOs;
    }

    public ArrayList getMatches() {
        return matches;
    }

    public ArrayList getLiveToChannelDtos() {
        return liveToChannelDtos;
    }

    public void setLiveStreamDTO(LiveStreamingUserDTO liveStreamDTO) {
        this.liveStreamDTO = liveStreamDTO;
    }

    public SportsMatch getMatch() {
        return match;
    }

    public void setMatch(SportsMatch match) {
        this.match = match;
    }

    public void setLiveToChannelDTO(LiveToChannelDTO liveToChannelDTO) {
        this.liveToChannelDTO = liveToChannelDTO;
    }
}

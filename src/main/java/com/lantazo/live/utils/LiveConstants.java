/*
 * Gathers the live feature's reply keys, request sizes and intent extras, and the mutable statics
 * that several screens write and read in turn: the swipe lists of the live and channel viewers,
 * the known rooms and the marks where each list's next page starts. No code here resets these
 * statics, so a screen that depends on one must set it before starting the screen that reads it.
 * They go back to their first values only when the process starts again. The helpers set up a live
 * screen's window, load and dim images, measure the status bar and format counts.
 */
package com.lantazo.live.utils;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lantazo.live.data.LiveRoom;
import com.lantazo.live.model.LiveStream;

import java.util.ArrayList;

import com.lantazo.channel.utils.model.ChannelInfo;
import java.util.HashSet;

import java.util.LinkedHashMap;

/**
 * Keys, extras and the shared state of the live lists: the rooms known by id, the room being
 * listed and the paging marks of the stream lists.
 */
public class LiveConstants {

    // reply keys
    public static final String KEY_LIST = "rmLst";
    /**
     * Each key is a field name in a server reply, so its string must match the server's spelling
     * exactly; renaming a constant is harmless, but changing its value breaks reading that field.
     */
    public static final String KEY_CATEGORY_ID = "catId";
    public static final String KEY_LIVE_COUNT = "lvCnt";
    public static final String KEY_COUNTRY_LIST = "cntryLst";
    public static final String KEY_STREAM_LIST = "streamList";
    public static final String NEXT_INDEX = "nxtIdx";
    public static final String RESPONSE_CODE = "rc";
    public static final String KEY_STREAM_ID = "streamId";
    public static final String KEY_USER_TABLE_ID = "uId";
    public static final String KEY_STREAM_DETAILS = "strmDtls";
    public static final String KEY_CHAT_MESSAGE = "msg";
    public static final String KEY_FULL_NAME = "fn";
    /** The started live's details in the start answer. */
    public static final String KEY_LIVE_INFO = "lvInfo";
    public static final String KEY_VIEWER_COUNT = "vwc";
    // the end screen's extras and the stream summary (2068)
    public static final String KEY_NAME = "name";
    public static final String KEY_FLAGGED = "flagged";
    public static final String KEY_VIEW_COUNT = "vwCnt";
    public static final String KEY_FOLLOWER_COUNT = "flwrCnt";
    public static final String KEY_COIN_COUNT = "coinCnt";
    public static final String KEY_SHARE_COUNT = "shrCnt";
    public static final String KEY_PROFILE_IMAGE = "prIm";
    public static final String KEY_SUMMARY = "smry";
    public static final String KEY_START_TIME = "stTm";
    public static final String KEY_END_TIME = "endTm";
    /** The start offset of a list's next page. */
    public static final String KEY_START = "st";
    // the live's answers: init (2000), start (2001) and the stream details (2003)
    public static final String KEY_STREAM_URL = "strmUrl";
    public static final String KEY_LIKE_COUNT = "lkCnt";
    public static final String KEY_SHARE_URL = "shrUrl";
    public static final String KEY_GIFT_ENABLED = "giftOn";
    public static final String KEY_CHAT_ENABLED = "chatOn";
    public static final String KEY_SERVER_TIME = "srvTm";
    public static final String KEY_STATS = "stats";
    public static final String KEY_TOTAL_VIEWERS = "ttlVwr";
    public static final String KEY_DONATION_ENABLED = "dnOn";
    public static final String KEY_STAR_LEVEL = "strLvl";
    public static final String KEY_USER_LEVEL = "usrLvl";
    public static final String KEY_COIN = "coin";
    public static final String KEY_CHARGING_INFO = "chrgInfo";
    public static final String KEY_DURATION_LIMIT = "durLmt";
    public static final String KEY_PUBLISH_QUALITY = "pblQlt";
    public static final String KEY_PAGE_INFO = "pgInfo";
    public static final String KEY_PAGE_NAME = "pgNm";
    public static final String KEY_PAGE_TYPE = "pType";
    public static final String KEY_ROOM_ID = "rmid";
    public static final String KEY_CHANNEL_TITLE = "ttl";
    public static final String KEY_STREAM_TYPE = "strmTyp";
    public static final String KEY_CHANNEL_TYPE = "chnlTyp";
    public static final String KEY_STREAM_TIME = "strmTm";
    public static final String KEY_FEATURED = "ftrd";
    public static final String KEY_VERIFIED = "vrfd";
    /** What the publisher allows this viewer (chat "bv", calls, the least gift), in the details answer. */
    public static final String KEY_VIEWER_SETTINGS = "vwrStng";
    public static final String KEY_CALL_ALLOWED = "clAlw";
    public static final String KEY_FOLLOWING = "isFlw";
    /** This viewer's star, level and rank, in the details answer. */
    public static final String KEY_VIEWER_LEVEL_INFO = "vwrLvlInfo";
    public static final String KEY_VIEWER_STAR = "vwrStr";
    public static final String KEY_VIEWER_LEVEL = "vwrLvl";
    public static final String KEY_VIEWER_RANK = "vwrRnk";
    /** The gifts a viewer can send, in the gift list answer (1039). */
    public static final String KEY_GIFT_PRODUCTS = "gftPrdcts";

    /** A chat message of the stream being viewed, pushed by the server. */
    public static final int ACTION_LIVE_CHAT = 2012;

    // request parameters
    public static final long ROOM_LIST_PARAM = 0;
    /**
     * These are the number of items asked for per request; each list has its own constant, so
     * changing one size leaves the other lists alone.
     */
    public static final int FOLLOWING_PARAM = 20;
    public static final int ROOM_PAGE_SIZE = 20;
    public static final int GRID_PAGE_SIZE = 20;

    // extras
    public static final String EXTRA_COUNTRY_FILTER = "country_filter";
    /**
     * The sender and the receiving screen must use the same constant and the same value type,
     * since a Bundle getter of the wrong type returns its default.
     */
    public static final String EXTRA_COUNTRY = "country";
    public static final String EXTRA_ROOM_ID = "room_id";
    public static final String EXTRA_ROOM_TITLE = "room_title";
    public static final String EXTRA_FROM_NOTIFICATION = "from_notification";
    public static final String EXTRA_SEEN_IDS_PREPARED = "seen_ids_prepared";
    public static final String EXTRA_STREAM = "stream";
    public static final String EXTRA_SOURCE_KEY = "source_key";
    public static final String EXTRA_COUNTRIES = "countries";
    public static final String EXTRA_SEARCH = "search";
    public static final String EXTRA_NEARBY = "nearby";
    public static final String EXTRA_FEATURED = "featured";
    public static final String EXTRA_NEW = "new";
    public static final String EXTRA_LATITUDE = "latitude";
    public static final String EXTRA_LONGITUDE = "longitude";

    // discover and grid lists: the page sizes, the search text and the new list's time mark
    public static final int pageSize = 10;
    public static final int maxItems = 20;
    public static String searchText = "";
    public static String searchKeyword = "";
    public static long lastUpdateTime = 0;

    // the viewer's swipe list: the streams, their streamers' ids, the opened position, the list's
    // request action and the marks of its next page
    public static final ArrayList<LiveStream> LIVE_SWIPABLE_USER_LIST = new ArrayList<>();
    /**
     * The collections are final but their contents change, so code must clear and refill them
     * rather than replace them. The set keeps a repeated id once and answers membership in
     * constant time, whatever the list's length.
     */
    public static final HashSet<String> LIVE_SWIPABLE_USER_IDS = new HashSet<>();
    /**
     * This indexes LIVE_SWIPABLE_USER_LIST, so it is valid only while 0 <= position < the list's
     * size; clearing the list without resetting it leaves a stale index.
     */
    public static int LIVE_SWIPE_POSITION = 0;
    public static int LIVE_SWIPE_SOURCE_ACTION = 0;
    public static final int LIMIT_OF_LIVE_STREAMER_SWIPE = 20;
    /** Page size of the donation page's stream list. */
    public static final int LIMIT_OF_LIVE_STREAMER = 20;
    /**
     * A start mark stays at the end of the last page read until code sets it back to 0; a fresh
     * list must reset its own mark or it begins part way through.
     */
    public static long STREAM_SOURCES_START = 0;
    public static int ROOM_STREAMS_START = 0;
    public static long DONATION_PAGE_ID = 0;
    public static int DONATION_PAGE_START = 0;
    public static String POPULAR_FOLLOWING_FILTER_KEY = "";
    public static String POPULAR_FOLLOWING_FILTER_VALUE = "";
    /**
     * These flags outlive the screen that sets them, so a true value stays until some code sets it
     * back to false.
     */
    public static boolean IS_FROM_NOTIFICATION = false;
    public static boolean IS_SEEN_IDS_PREPARED = false;
    public static boolean IS_FROM_DEEP_LINK = false;
    /** Whether the live viewer's video and its audio have started playing. */
    public static boolean isPlaybackStarted = false;
    public static boolean isAudioStarted = false;
    /** Size of the inset that shows the other side of a live call. */
    public static int callViewWidth = 0;
    public static int callViewHeight = 0;
    /** The publisher's friends: their join in the live is answered with a friend request. */
    public static final HashSet<Long> FRIEND_IDS = new HashSet<>();

    /** The rooms known by id, shared by the room list and the discover screen. */
    public static LinkedHashMap<Long, LiveRoom> roomMap = new LinkedHashMap<>();
    public static long roomId = 1;
    public static int nextIndex = 0;
    /** Update time of the last followed stream listed: the mark of the next page. */
    public static long followingUpdateTime = 0;

    // channel lists
    /** Category ids of the screens that group their channels by category rather than by live/media. */
    public static final int CATEGORY_ID_GROUPED = 0;
    public static final int CATEGORY_ID_GROUPED_SECONDARY = -1;
    /** The id of the bucket that holds the live (type 3) channels. */
    public static final int LIVE_CATEGORY_ID = 100;
    public static final String KEY_PIVOT_ID = "pvtUUID";
    /** The country and room of the last channel list left. */
    public static String lastCountry = "";
    public static int lastRoomType = -1;

    // the channel viewer's swipe list: the channels, the launch list it is rebuilt from, the ids
    // left out of it, the opened position, the list's request action and the page size
    public static final ArrayList<ChannelInfo> CHANNEL_SWIPABLE_USER_LIST = new ArrayList<>();
    public static final ArrayList<ChannelInfo> CHANNEL_ORIGINAL_LIST = new ArrayList<>();
    public static final ArrayList<String> CHANNEL_ID_LIST = new ArrayList<>();
    public static int CHANNEL_CURRENT_POSITION = 0;
    public static int CHANNEL_REQUEST_TYPE = 0;
    public static final int CHANNEL_REQUEST_LIMIT = 20;
    public static boolean IS_CHANNEL_VIEWER_MINIMIZED = false;
    public static boolean IS_CHANNEL_VIEWER_CLOSING = false;
    /** Whether the channel viewer was reopened on the session it already had. */
    public static final String EXTRA_IS_ACTIVITY_OLD_SESSION = "is_activity_old_session";
    public static boolean IS_ACTIVITY_OLD_SESSION = false;
    /** Whether a channel viewer is on screen and whether its player plays. */
    public static boolean viewerActive = false;
    public static boolean playerActive = false;

    /** Height of the status bar, which the channel viewer's top bar slides under. */
    public static int getTopOffset(Context context) {
        // getIdentifier returns 0 when the platform has no such dimension, and the method then
        // returns 0 instead of looking up a missing resource; the size is in pixels.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Gives a live screen the whole display. */
    public static void prepareActivity(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Glide ties the load to the lifetime of the view's context, and a later load into the same
     * view replaces this one.
     */
    public static void loadImage(String url, ImageView imageView) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    /** Keeps the display on while a live screen shows. */
    public static void keepScreenOn(Activity activity) {
        // The flag acts only while this window is shown, so nothing has to undo it when the screen
        // finishes.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * How a live screen is shown: 2 in picture-in-picture, 1 beside other apps, 0 on its own.
     * Gifts and calls wait for 0.
     */
    public static int getScreenMode(Activity activity) {
        // An activity in picture-in-picture also counts as multi-window, so testing multi-window
        // first would return 1 for it.
        if (activity.isInPictureInPictureMode()) {
            return 2;
        }
        return activity.isInMultiWindowMode() ? 1 : 0;
    }

    /** A count as the live screens show it: 999, 1.2K, 3.4M. */
    public static String formatCount(long count) {
        // Locale.US keeps the decimal mark a dot on every device, and the one decimal is rounded.
        // 1234 gives 1.234 and "1.2K", 3400000 gives "3.4M", and any count below 1000, negatives
        // included, prints whole.
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 1000000) {
            return String.format(java.util.Locale.US, "%.1fK", count / 1000.0);
        }
        return String.format(java.util.Locale.US, "%.1fM", count / 1000000.0);
    }

    /** Loads an image dimmed, as the background behind a live. */
    public static void loadBlurredImage(String url, ImageView imageView) {
        // The filter stays on the view after its image changes, so a view later reused for a plain
        // loadImage stays dimmed unless the filter is cleared. SRC_ATOP tints only where the image
        // has pixels.
        imageView.setColorFilter(0x99000000, android.graphics.PorterDuff.Mode.SRC_ATOP);
        loadImage(url, imageView);
    }
}

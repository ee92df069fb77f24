package com.lantazo.live.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lantazo.live.data.LiveRoom;

import java.util.LinkedHashMap;

/**
 * Keys, extras and the shared state of the live lists: the rooms known by id, the room being
 * listed and the paging marks of the stream lists.
 */
public class LiveConstants {

    // reply keys
    public static final String KEY_LIST = "rmLst";
    public static final String KEY_CATEGORY_ID = "catId";
    public static final String KEY_LIVE_COUNT = "lvCnt";
    public static final String KEY_COUNTRY_LIST = "cntryLst";
    public static final String KEY_STREAM_LIST = "streamList";
    public static final String NEXT_INDEX = "nxtIdx";
    public static final String RESPONSE_CODE = "rc";

    // request parameters
    public static final long ROOM_LIST_PARAM = 0;
    public static final int FOLLOWING_PARAM = 20;
    public static final int ROOM_PAGE_SIZE = 20;
    public static final int GRID_PAGE_SIZE = 20;

    // extras
    public static final String EXTRA_COUNTRY_FILTER = "country_filter";
    public static final String EXTRA_COUNTRY = "country";
    public static final String EXTRA_ROOM_ID = "room_id";
    public static final String EXTRA_ROOM_TITLE = "room_title";

    /** The rooms known by id, shared by the room list and the discover screen. */
    public static LinkedHashMap<Long, LiveRoom> roomMap = new LinkedHashMap<>();
    public static long roomId = 1;
    public static int nextIndex = 0;
    /** Update time of the last followed stream listed: the mark of the next page. */
    public static long followingUpdateTime = 0;

    public static void loadImage(String url, ImageView imageView) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }
}

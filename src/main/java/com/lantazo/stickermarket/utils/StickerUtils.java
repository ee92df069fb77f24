/*
 * Keeps the fixed emoticon list, the market's category table and the set of categories the user
 * has added, all as static state. addCategory records a category under the class lock and then
 * calls every registered ChatEventListener with event 5020 and the category id. The listeners are
 * called outside that lock.
 */
package com.lantazo.stickermarket.utils;

import com.lantazo.messenger.listener.ChatEventListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The emoticons and stickers of the message panels: the emoticons written into the text, the
 * sticker categories of the market and those the user added; the open panels' screens hear of an
 * added category (event 5020).
 */
public class StickerUtils {
    /** Ends every sticker path sent as a comment. */
    public static final String STICKER_SUFFIX = ".png";
    /** Event: the sticker category with the id given as extra was added. */
    public static final int ACTION_STICKER_CHANGE_BASEDON_CATID = 5020;
    /** Stickers in one category. */
    static final int STICKERS_PER_CATEGORY = 8;

    public static final String[] EMOTICONS = {
            "\uD83D\uDE00", "\uD83D\uDE02", "\uD83D\uDE0A", "\uD83D\uDE0D", "\uD83D\uDE0E", "\uD83D\uDE22",
            "\uD83D\uDE21", "\uD83D\uDC4D", "\uD83D\uDC4E", "\uD83D\uDC4F", "\u2764", "\uD83C\uDF89"
    };

    /**
     * Filled once in the static block and never changed afterwards, so it is read without the
     * lock.
     */
    private static final Map<Integer, String> MARKET_CATEGORIES = new LinkedHashMap<>();
    private static final Set<Integer> addedCategories = new LinkedHashSet<>();
    /**
     * Weak keys: a listener is dropped once nothing else holds it, and since there is no remove
     * method, that is the only way a listener leaves.
     */
    private static final Map<ChatEventListener, Boolean> listeners = new WeakHashMap<>();

    static {
        MARKET_CATEGORIES.put(1, "Smileys");
        MARKET_CATEGORIES.put(2, "Animals");
        MARKET_CATEGORIES.put(3, "Food");
    }

    /** The market's categories, id to name. */
    public static Map<Integer, String> getMarketCategories() {
        // A read-only view over the live map, not a copy; it iterates in insertion order 1, 2, 3.
        return Collections.unmodifiableMap(MARKET_CATEGORIES);
    }

    public static synchronized boolean isAdded(int categoryId) {
        return addedCategories.contains(categoryId);
    }

    /** Adds a market category to the user's stickers and tells the open panels (5020). */
    public static void addCategory(int categoryId) {
        synchronized (StickerUtils.class) {
            addedCategories.add(categoryId);
        }
        // Fired even when the category was already in the set, so listeners may hear the same id
        // twice.
        notifyEvent(ACTION_STICKER_CHANGE_BASEDON_CATID, categoryId);
    }

    /** The sticker paths of a category ("stickers/CAT/N"), without the suffix. */
    public static List<String> getStickers(int categoryId) {
        List<String> stickers = new ArrayList<>();
        // Example: getStickers(2) gives stickers/2/1 through stickers/2/8; the id is not checked
        // against the market table.
        for (int i = 1; i <= STICKERS_PER_CATEGORY; i++) {
            stickers.add("stickers/" + categoryId + "/" + i);
        }
        return stickers;
    }

    /** The screen of an open panel hears the sticker events until it is gone. */
    public static synchronized void addListener(ChatEventListener listener) {
        listeners.put(listener, Boolean.TRUE);
    }

    private static void notifyEvent(int eventId, Object extra) {
        List<ChatEventListener> targets;
        synchronized (StickerUtils.class) {
            // Copying under the lock and calling outside it means a listener that registers others
            // or calls isAdded neither changes the map in the middle of the loop nor waits on the
            // lock. Listeners run on the thread that called addCategory.
            targets = new ArrayList<>(listeners.keySet());
        }
        for (ChatEventListener listener : targets) {
            listener.onEvent(eventId, extra);
        }
    }
}

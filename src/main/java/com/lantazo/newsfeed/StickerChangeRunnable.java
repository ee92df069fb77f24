/*
 * Hands a sticker category id to the emoticon panel of the comments screen.
 */
package com.lantazo.newsfeed;

/**
 * Shows the sticker category the app switched to (event 5020) in the comments screen's panel.
 */
public class StickerChangeRunnable implements Runnable {
    private final BookCommentsActivity activity;
    private final int categoryId;

    public StickerChangeRunnable(BookCommentsActivity activity, int categoryId) {
        this.activity = activity;
        this.categoryId = categoryId;
    }

    @Override
    public void run() {
        // The panel may not exist yet; in that case the change is dropped.
        if (activity.emoticonPanel != null) {
            activity.emoticonPanel.showStickerCategory(categoryId);
        }
    }
}

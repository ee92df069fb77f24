package com.lantazo.newsfeed;

/**
 * Placeholder until the emoticon panel is in: a sticker category changed (5020).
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
    }
}

/*
 * Stores the pixel size of the video this view shows and asks Android for a new layout whenever
 * that size changes; the two getters read the size back for whatever sizes or places the view.
 */
package com.lantazo.live.player.video;

import android.content.Context;
import android.view.View;

/**
 * The view a live or channel video is drawn into, with the size of the video it shows (0 until
 * the engine reports one).
 */
public class LiveChatView extends View {
    private final boolean publisher;
    private final boolean fullScreen;
    private int mVideoWidth;
    private int mVideoHeight;

    public LiveChatView(Context context, boolean publisher, boolean fullScreen) {
        super(context);
        this.publisher = publisher;
        this.fullScreen = fullScreen;
    }

    public void setVideoSize(int width, int height) {
        mVideoWidth = width;
        mVideoHeight = height;
        // Both sizes are stored before requestLayout, so the measure and layout pass it schedules
        // already sees the new values.
        requestLayout();
    }

    public int getmVideoWidth() {
        return mVideoWidth;
    }

    public int getmVideoHeight() {
        return mVideoHeight;
    }
}

/*
 * Callback interface through which the viewer activity forwards configuration changes, touches,
 * pause, resume, destroy and key presses to the page it shows.
 */
package com.lantazo.channel.activity;

import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.lantazo.live.customview.HorizontalViewPager;

/**
 * Hears ChannelViewerActivityNew's life-cycle, touch and key events; the channel page on screen
 * registers itself as the activity's listener.
 */
public interface ChannelViewerActivityListener {
    void onActivityConfigurationChanged(Configuration newConfig);

    /**
     * Receives the activity's horizontal pager along with the touch event.
     */
    void onActivityTouchEvent(MotionEvent event, HorizontalViewPager viewPager);

    void onActivityPause();

    void onActivityResume();

    void onActivityDestroy();

    void onActivityKeyDown(int keyCode, KeyEvent event);
}

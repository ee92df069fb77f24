/*
 * Declares the calls a publishing screen forwards to the live it hosts: key and touch events, the
 * receiver for live session data, and the resume and destroy steps of the screen's lifecycle.
 */
package com.lantazo.live.interfaces;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.lantazo.live.session.LiveDataCallback;

/**
 * What the publishing screen asks of the live it hosts: its keys and touches, where the live
 * session's answers go, and its resume and end.
 */
public interface LivePublisherController {

    /** Handles a key of the screen; afterHandled, if not null, runs once the key is handled. */
    void handleKeyDown(int keyCode, KeyEvent event, Runnable afterHandled);

    void handleTouchEvent(MotionEvent event);

    /** Where the live session's answers go; null while the screen is not in front. */
    void setLiveCallback(LiveDataCallback callback);

    void resume();

    void destroy();
}

/*
 * Two callbacks with no defaults, so a listener must implement both.
 */
package com.lantazo.newsfeed;

/**
 * Hears the full image viewer: which picture it opened at and when it was closed.
 */
public interface BookViewerListener {
    void onPositionSelected(int position);

    void onViewerClosed();
}

/*
 * Calls close2 with 1, where a touch-driven hide passes 2.
 */
package com.lantazo.channel.utils;

/**
 * Slides the channel display's bars away when its hide delay has passed.
 */
class HideRunnable implements Runnable {
    private final ChannelDisplayView view;

    HideRunnable(ChannelDisplayView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.close2(1);
    }
}

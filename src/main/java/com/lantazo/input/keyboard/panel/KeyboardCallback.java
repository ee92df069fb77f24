/*
 * Turns keyboard events into calls to the screen's ChatEventListener.onKeyboardCommand, each with
 * a fixed command number and no data.
 */
package com.lantazo.input.keyboard.panel;

import com.lantazo.messenger.listener.ChatEventListener;

/**
 * Passes what the keyboard side sees on to the screen as keyboard commands (1: the soft keyboard
 * opened).
 */
public class KeyboardCallback {
    private final ChatEventListener listener;

    public KeyboardCallback(ChatEventListener listener) {
        this.listener = listener;
    }

    /** The soft keyboard opened: the screen shows its newest item above it. */
    public void onKeyboardShown() {
        listener.onKeyboardCommand(1, null);
    }

}

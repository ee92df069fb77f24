/*
 * Shows a given panel in a frame beneath the message box, in the soft keyboard's place. show
 * attaches the panel, hides the keyboard through the listener's edit text and makes both the frame
 * and the panel visible. hide makes the frame invisible and can empty it. The frame passed to show
 * is remembered for isShowing and hide. refresh instead sizes the listener's panel frame to the
 * last measured keyboard height.
 */
package com.lantazo.input.keyboard.panel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Puts a panel (emoticons, media options) in the place of the soft keyboard under a message box:
 * showing it hides the keyboard, and the panel takes the keyboard's height.
 */
public class KeyboardManager {
    private final Context context;
    private KeyboardListener listener;
    private FrameLayout panelLayout;

    public KeyboardManager(Context context) {
        this.context = context;
    }

    public void setListener(KeyboardListener listener) {
        this.listener = listener;
    }

    /** Shows panel in panelLayout in the keyboard's place. */
    public void show(FrameLayout panelLayout, View panel) {
        this.panelLayout = panelLayout;
        // Moves the panel only when it is not already this frame's child. It is first detached
        // from any other parent, since a view can have only one, and the frame is emptied so it
        // holds only this panel.
        if (panel.getParent() != panelLayout) {
            if (panel.getParent() != null) {
                ((ViewGroup) panel.getParent()).removeView(panel);
            }
            panelLayout.removeAllViews();
            panelLayout.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Without a listener there is no edit text to take the keyboard from, so the keyboard is
        // left as it is.
        if (listener != null) {
            KeyboardUtils.hideSoftKeyboard(context, listener.getEditText());
        }
        panelLayout.setVisibility(View.VISIBLE);
        panel.setVisibility(View.VISIBLE);
    }

    public boolean isShowing() {
        // False before the first show, when no frame is known yet.
        return panelLayout != null && panelLayout.getVisibility() == View.VISIBLE;
    }

    /** Hides the panel; dismiss also takes the panel out of its place. */
    public void hide(boolean dismiss) {
        if (panelLayout != null) {
            panelLayout.setVisibility(View.GONE);
            if (dismiss) {
                panelLayout.removeAllViews();
            }
        }
    }

    /** Gives the panel the height of the keyboard as last seen. */
    public void refresh() {
        if (listener != null && listener.getPanelLayout() != null) {
            FrameLayout layout = listener.getPanelLayout();
            ViewGroup.LayoutParams params = layout.getLayoutParams();
            // New layout params are set only when the height differs, because setLayoutParams asks
            // for a new layout each time it is called.
            if (params != null && params.height != listener.getKeyboardHeight()) {
                params.height = listener.getKeyboardHeight();
                layout.setLayoutParams(params);
            }
        }
    }
}

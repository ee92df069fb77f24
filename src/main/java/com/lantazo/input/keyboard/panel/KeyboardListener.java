/*
 * Measures, on each global layout of the root view, how far the visible frame's bottom sits above
 * the root's bottom, and treats a large enough gap as the keyboard. When the keyboard goes from
 * hidden to shown, it records that height, hides the panel and tells the callback. KeyboardManager
 * later reads the height to size the panel. setRootView registers the listener, so nothing is
 * measured before it is called.
 */
package com.lantazo.input.keyboard.panel;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;

/**
 * Watches the screen's root view for the soft keyboard: its height is what the panel under the
 * message box takes, and when the keyboard opens the panel closes and the callback hears of it.
 */
public class KeyboardListener implements ViewTreeObserver.OnGlobalLayoutListener {
    /** The panel's height before the keyboard was ever seen (dp). */
    static final int DEFAULT_PANEL_HEIGHT_DP = 250;

    private final Context context;
    private final KeyboardCallback callback;
    private View rootView;
    private EditText editText;
    private FrameLayout panelLayout;
    private int keyboardHeight;
    private boolean keyboardShown;

    public KeyboardListener(Context context, KeyboardCallback callback) {
        this.context = context;
        this.callback = callback;
        // Converts the dp default to pixels: at a density of 2.0 the starting height is 500 px.
        keyboardHeight = (int) (DEFAULT_PANEL_HEIGHT_DP * context.getResources().getDisplayMetrics().density);
    }

    public void setRootView(View rootView) {
        this.rootView = rootView;
        if (rootView != null) {
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
    }

    public void setEditText(EditText editText) {
        this.editText = editText;
    }

    public void setPanelLayout(FrameLayout panelLayout) {
        this.panelLayout = panelLayout;
    }

    public EditText getEditText() {
        return editText;
    }

    public FrameLayout getPanelLayout() {
        return panelLayout;
    }

    /** The last seen keyboard height, the height the panel takes. */
    public int getKeyboardHeight() {
        return keyboardHeight;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        // hidden is the distance from the visible frame's bottom to the root's bottom. With a 2000
        // px root and the visible frame ending at 1200, hidden is 800.
        int hidden = rootView.getRootView().getHeight() - visible.bottom;
        // More than a quarter of the screen covered is taken as the keyboard (less is the
        // navigation bar).
        boolean shown = hidden > rootView.getRootView().getHeight() / 4;
        // Acts only when the keyboard goes from hidden to shown, so repeated layouts while it
        // stays open neither read the height again nor call back. In the example, 800 is more than
        // 500 (a quarter of 2000), so the keyboard counts as shown.
        if (shown && !keyboardShown) {
            keyboardHeight = hidden;
            if (panelLayout != null) {
                panelLayout.setVisibility(View.GONE);
            }
            callback.onKeyboardShown();
        }
        // Updated on every layout, so closing the keyboard resets it and the next opening is seen
        // as a new change.
        keyboardShown = shown;
    }
}

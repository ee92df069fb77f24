/*
 * A LinearLayout bar whose removeView hides it with GONE, so it stays in the view hierarchy, takes
 * no space and can be shown again.
 */
package com.lantazo.messenger.chatlog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The bar over the chat log while chats are picked for deletion; going back first closes it.
 */
public class ChatLogDelete extends LinearLayout {

    public ChatLogDelete(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Closes the bar. */
    public void removeView() {
        setVisibility(View.GONE);
    }
}

/*
 * Reacts to each change in the comment box after the change is applied, swapping the send and
 * camera buttons on the activity. It reads the activity's pending media so that an attachment with
 * no text still keeps send shown and enabled.
 */
package com.lantazo.newsfeed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the send button in the camera button's place while the comment box holds text (or a
 * picked attachment waits), enabled for non-empty text; an empty box brings the camera back.
 */
public class CommentTextWatcher implements TextWatcher {
    private final BookCommentsActivity activity;

    public CommentTextWatcher(BookCommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // trim makes a box holding only spaces count as empty.
        boolean hasText = s.toString().trim().length() > 0;
        if (hasText || activity.pendingMedia != null) {
            activity.sendButton.setVisibility(View.VISIBLE);
            activity.sendButton.setEnabled(true);
            activity.cameraButton.setVisibility(View.GONE);
        } else {
            activity.sendButton.setVisibility(View.GONE);
            activity.sendButton.setEnabled(false);
            // The camera button is not brought back while the emoticon keyboard button is visible.
            if (activity.emoticonKeyboardButton.getVisibility() != View.VISIBLE) {
                activity.cameraButton.setVisibility(View.VISIBLE);
            }
        }
    }
}

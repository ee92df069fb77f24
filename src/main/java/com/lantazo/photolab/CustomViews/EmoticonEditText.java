/*
 * An EditText that inserts emoticon symbols at the cursor or at the end of the text. It returns
 * its trimmed text as a status with no tagged friends, and clears itself for the next message.
 */
package com.lantazo.photolab.CustomViews;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.widget.EditText;

import com.lantazo.newsfeed.helper.StatusAndTaggedFriendsDto;

/**
 * A message box that takes emoticons from the emoticon panel and hands its text over as a status
 * with its tagged friends.
 */
public class EmoticonEditText extends EditText {

    public EmoticonEditText(Context context) {
        super(context);
    }

    public EmoticonEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmoticonEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Writes an emoticon into the text: at the cursor (replacing a selection) when atCursor,
     * else at the end.
     */
    public void insertSticker(String symbol, boolean atCursor) {
        Editable text = getText();
        // The selection ends are -1 when there is no selection, so they are raised to 0. They may
        // also come in reverse order, which is why min and max are used below.
        int start = Math.max(getSelectionStart(), 0);
        int end = Math.max(getSelectionEnd(), 0);
        if (!atCursor) {
            start = end = text.length();
        }
        text.replace(Math.min(start, end), Math.max(start, end), symbol);
        // The cursor lands after the symbol: in "abc" with "b" selected, inserting ":)" gives
        // "a:)c" with the cursor at 3.
        setSelection(Math.min(start, end) + symbol.length());
    }

    /** The trimmed text; no friends are tagged in this box. */
    public StatusAndTaggedFriendsDto getStatusAndTaggedFriendsDto() {
        return StatusAndTaggedFriendsDto.getStatusAndTaggedFriendsDto(getText().toString().trim(), null);
    }

    /** Empties the box for the next message. */
    public void resetInput() {
        setText("");
    }
}

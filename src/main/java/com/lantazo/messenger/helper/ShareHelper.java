package com.lantazo.messenger.helper;

import android.app.Activity;
import android.content.Intent;

/**
 * Shares picked content into a chat: the chat picker's result names the chat screen to open,
 * which gets the content along with the session's key.
 */
public class ShareHelper {
    public static final String EXTRA_ENCRYPTED_KEY = "encryptedKey";

    /** Opens the chat the picker's result names; a result without one opens nothing. */
    public static void shareToChat(Activity activity, Intent data, String encryptedKey) {
        if (data.getComponent() == null) {
            return;
        }
        Intent chat = new Intent(data);
        chat.putExtra(EXTRA_ENCRYPTED_KEY, encryptedKey);
        activity.startActivity(chat);
    }
}

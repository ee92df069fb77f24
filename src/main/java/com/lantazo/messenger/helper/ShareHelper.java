/*
 * Static helpers around sharing: a flag read and cleared under the class lock, an image url
 * builder, and forwarding a chat picker's result to the chat it names.
 */
package com.lantazo.messenger.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Sharing: whether a share to another app is in progress (while it is, removing the app's task
 * does not tear the app down), and sharing picked content into a chat: the chat picker's result
 * names the chat screen to open, which gets the content along with the session's key.
 */
public class ShareHelper {
    public static final String EXTRA_ENCRYPTED_KEY = "encryptedKey";
    private static boolean sharing = false;

    public static synchronized boolean isSharing() {
        return sharing;
    }

    /** Ends a share in progress. */
    public static synchronized void cancel(Context context) {
        sharing = false;
    }

    /** The full url of an image path as the server gives it (a path is put after the image server). */
    public static String getImageUrl(String path) {
        // Null, empty and already absolute urls pass through unchanged; a path such as "/p/1.jpg"
        // gets the image server base put in front of it.
        if (path == null || path.isEmpty() || path.startsWith("http")) {
            return path;
        }
        return com.lantazo.utils.SessionUtils.getImageServerBaseUrl() + path;
    }

    /** Opens the chat the picker's result names; a result without one opens nothing. */
    public static void shareToChat(Activity activity, Intent data, String encryptedKey) {
        if (data.getComponent() == null) {
            return;
        }
        // Copies the picker's result, keeping its target screen and extras, and adds the session
        // key under EXTRA_ENCRYPTED_KEY.
        Intent chat = new Intent(data);
        chat.putExtra(EXTRA_ENCRYPTED_KEY, encryptedKey);
        activity.startActivity(chat);
    }
}

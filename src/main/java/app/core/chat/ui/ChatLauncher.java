/*
 * Builds an intent for ACTION_SINGLE_CHAT, limited to this app's package, and starts it from the
 * given activity. The friend and chat settings travel as extras that the chat screen reads by
 * these names.
 */
package app.core.chat.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.lantazo.ring.AppLog;

/**
 * Opens a one-to-one chat. The chat screen answers ACTION_SINGLE_CHAT; with none installed the
 * request is only logged.
 */
public class ChatLauncher {

    public static final String ACTION_SINGLE_CHAT = "com.lantazo.ring.action.SINGLE_CHAT";

    public static void startSingleFriendChatActivity(Activity activity, long friendId, String friendName,
                                                     boolean fromNotification, boolean isSecret,
                                                     long ownUserTableId, int chatType) {
        Intent intent = new Intent(ACTION_SINGLE_CHAT);
        // Resolution is limited to this app's own activities, so no other app that declares the
        // same action receives these extras.
        intent.setPackage(activity.getPackageName());
        intent.putExtra("friendId", friendId);
        intent.putExtra("friendName", friendName);
        intent.putExtra("fromNotification", fromNotification);
        intent.putExtra("isSecret", isSecret);
        intent.putExtra("ownUtId", ownUserTableId);
        intent.putExtra("chatType", chatType);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Only a missing activity is caught here. The caller goes on as if the chat had
            // opened.
            AppLog.error("ChatLauncher", "no chat screen for " + friendId);
        }
    }
}

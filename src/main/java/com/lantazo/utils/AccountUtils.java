package com.lantazo.utils;

/**
 * Facts about the account the app is signed in with.
 */
public class AccountUtils {

    /** Whether the app runs without a signed-in user (no session stored). */
    public static boolean isGuestUser() {
        return !PreferenceStore.getBoolean("pref_is_loggedin", false);
    }

    /** Tells the user there is no network. */
    public static void showNoNetworkMessage(android.content.Context context) {
        android.widget.Toast.makeText(context, context.getString(com.lantazo.ring.R.string.commons_network_unavailable), android.widget.Toast.LENGTH_SHORT).show();
    }
}

/*
 * Wraps one private SharedPreferences file in a lazily created, process-wide instance that writes
 * string values.
 */
package app.base.data.manager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's private store for credentials (password, mobile number), kept apart from the
 * ordinary preferences.
 */
public class SecurePrefs {
    private static SecurePrefs instance;
    private final SharedPreferences prefs;

    private SecurePrefs(Context context) {
        prefs = context.getSharedPreferences("secure_prefs", Context.MODE_PRIVATE);
    }

    public static synchronized SecurePrefs getInstance(Context context) {
        if (instance == null) {
            // Only the application context is passed in, so the long-lived instance holds no
            // reference to an activity.
            instance = new SecurePrefs(context.getApplicationContext());
        }
        return instance;
    }

    public void setString(String key, String value) {
        // apply() writes to disk in the background, but the new value is readable from memory as
        // soon as the call returns.
        prefs.edit().putString(key, value).apply();
    }
}

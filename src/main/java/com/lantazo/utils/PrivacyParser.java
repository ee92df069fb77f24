/*
 * Copies privacy and toggle settings from server answers into int preferences through
 * PreferenceStore. Two lookup tables map either a setting number or a JSON key to a preference
 * key, and saveToggleSetting and saveMySettings walk those tables. parseAndSaveUserPrivacy instead
 * maps array positions to a fixed key list. Anything not listed in a table or key list is never
 * written.
 */
package com.lantazo.utils;

import com.lantazo.ring.AppLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores the signed-in user's privacy and toggle settings from the server's answers in the
 * preferences that the settings screens read.
 */
public final class PrivacyParser {

    /** The preference of each toggle setting, by the setting number that action 216 carries. */
    private static final String[][] TOGGLE_SETTINGS = {
            {"1", "prefWeblgn"}, {"2", "prefDsklgn"}, {"11", "prefaifr"}, {"12", "prefafam"},
            {"13", "prefaaf"}, {"17", "prefghostmode"}, {"18", "preffriendcallacs"},
            {"19", "prefnonfriendanocallacs"}};

    /** The keys of a settings answer (action 28) and the preferences they go to. */
    private static final String[][] SETTINGS_KEYS = {
            {"wle", "prefWeblgn"}, {"ple", "prefDsklgn"}, {"mood", "prefMoodInt"},
            {"aifr", "prefaifr"}, {"afam", "prefafam"}, {"aaf", "prefaaf"},
            {"ghostmode", "prefghostmode"}, {"anocallacs", "prefanocallacs"},
            {"anochatacs", "prefanochatacs"}, {"friendcallacs", "preffriendcallacs"},
            {"nonfriendanocallacs", "prefnonfriendanocallacs"}};

    private PrivacyParser() {
    }

    /**
     * The "pvc" array of a profile or sign-in answer, by index: 0 email, 1 mobile, 2 birthday,
     * 3 photo, 4 cover image; further indexes are ignored.
     */
    public static void parseAndSaveUserPrivacy(String tag, int action, JSONArray privacy) {
        // Array index i goes to keys[i], so an array of three values fills only the first three
        // keys and leaves the other two untouched.
        String[] keys = {"shareemial", "sharemobile", "sharebirthday", "sharephoto", "sharecoverimage"};
        try {
            // A non-int value throws JSONException and ends the loop at that point. Earlier
            // entries are already stored, later ones are skipped, and the error is only logged.
            for (int i = 0; i < privacy.length() && i < keys.length; i++) {
                PreferenceStore.putInt(keys[i], privacy.getInt(i));
            }
        } catch (JSONException e) {
            AppLog.error(tag, "action " + action + ": " + e);
        }
    }

    /** Stores the value of a toggle setting that the server accepted; other numbers are kept out. */
    public static void saveToggleSetting(int settingNumber, int value) {
        for (String[] setting : TOGGLE_SETTINGS) {
            // Setting numbers are kept as strings and parsed on each comparison. For example, 17
            // writes the value to "prefghostmode", while 5 matches no row and writes nothing.
            if (Integer.parseInt(setting[0]) == settingNumber) {
                PreferenceStore.putInt(setting[1], value);
            }
        }
    }

    /** Stores each setting that a settings answer carries; absent keys keep their stored value. */
    public static void saveMySettings(JSONObject settings) {
        for (String[] key : SETTINGS_KEYS) {
            if (settings.has(key[0])) {
                // optInt gives 0 when a present value cannot be read as a number, so such a key
                // stores 0 rather than keeping its old value.
                PreferenceStore.putInt(key[1], settings.optInt(key[0]));
            }
        }
    }
}

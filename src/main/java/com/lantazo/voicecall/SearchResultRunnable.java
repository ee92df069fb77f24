/*
 * Reads the reply's contact list and builds each new user from its utId, full name and identity.
 * It appends the users not yet in the dialpad's id map to both the map and the list, then
 * refreshes the results once.
 */
package com.lantazo.voicecall;

import com.lantazo.ring.AppLog;
import com.lantazo.user.UserInfo;
import com.lantazo.utils.ApiKeys;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Adds the users of a server search reply (action 34) to the dialpad's results, each user once.
 */
class SearchResultRunnable implements Runnable {
    private final DialpadActivity activity;
    private final JSONObject reply;

    SearchResultRunnable(DialpadActivity activity, JSONObject reply) {
        this.activity = activity;
        this.reply = reply;
    }

    @Override
    public void run() {
        try {
            JSONArray users = reply.optJSONArray(ApiKeys.contactList);
            // A reply without the list changes nothing and refreshes nothing.
            if (users == null) {
                return;
            }
            for (int i = 0; i < users.length(); i++) {
                JSONObject json = users.getJSONObject(i);
                long utId = json.getLong("utId");
                // A user already listed by the device scan or by an earlier reply is skipped, so
                // each user appears once.
                if (activity.usersById.containsKey(utId)) {
                    continue;
                }
                UserInfo user = new UserInfo();
                user.setUtId(utId);
                user.setFullName(json.optString(ApiKeys.fullName));
                user.setRingId(json.optString(ApiKeys.USER_IDENTITY));
                activity.usersById.put(utId, user);
                activity.searchResults.add(user);
            }
            activity.refreshResults();
        } catch (Exception e) {
            AppLog.printStackTrace("SearchResultRunnable", e);
        }
    }
}

/*
 * Runs a device search in three steps. onPreExecute, on the main thread, empties the results and
 * shows the spinner. doInBackground scans the session's identity map away from the main thread.
 * onPostExecute adds the matches to the activity's lists and refreshes them. The text is taken
 * once, at construction, so each task searches the text it was made for.
 */
package com.lantazo.voicecall;

import android.os.AsyncTask;
import android.view.View;

import com.lantazo.account.session.SessionManager;
import com.lantazo.user.UserInfo;

import java.util.ArrayList;
import java.util.Map;

/**
 * Collects the contacts whose number contains the dialled text (all of them for an empty text),
 * leaving out users of type 3, and shows them as the dialpad's results.
 */
class ContactLoadTask extends AsyncTask<Void, Void, ArrayList<UserInfo>> {
    private final DialpadActivity activity;
    private final String text;

    ContactLoadTask(DialpadActivity activity) {
        this.activity = activity;
        this.text = activity.searchText;
    }

    /**
     * A new text's results start empty here, before its server search goes out, so that the
     * server's results (34) are kept when they come before the scan ends.
     */
    @Override
    protected void onPreExecute() {
        activity.searchResults.clear();
        activity.usersById.clear();
        activity.resultsAdapter.notifyDataSetChanged();
        activity.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected ArrayList<UserInfo> doInBackground(Void... params) {
        ArrayList<UserInfo> found = new ArrayList<>();
        // Example: a key "xx01711" matches the text "171", since "01711" contains it. An empty
        // text matches every key of two or more characters.
        for (Map.Entry<String, UserInfo> entry : SessionManager.getInstance(activity).getIdentityMap().entrySet()) {
            // identity keys carry a two-character prefix before the number
            if (entry.getKey().length() >= 2 && entry.getKey().substring(2).contains(text)
                    && entry.getValue().getUserType() != 3) {
                found.add(entry.getValue());
            }
        }
        return found;
    }

    @Override
    protected void onPostExecute(ArrayList<UserInfo> found) {
        // A result for text that has changed since is dropped; the newer task shows its own.
        if (!text.equals(activity.searchText)) {
            return;
        }
        // Matches are appended after any users the server has already added, in the map's
        // iteration order.
        for (UserInfo user : found) {
            // A user the server's search gave already is listed once.
            if (activity.usersById.containsKey(user.getUtId())) {
                continue;
            }
            activity.usersById.put(user.getUtId(), user);
            activity.searchResults.add(user);
        }
        activity.refreshResults();
    }
}

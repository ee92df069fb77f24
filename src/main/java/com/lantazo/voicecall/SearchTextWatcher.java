/*
 * Runs after each edit of the number field. The trimmed text becomes the activity's search text
 * and a device search starts for it; a non-empty text also goes to the server.
 */
package com.lantazo.voicecall;

import android.text.Editable;
import android.text.TextWatcher;

import app.request.ServerRequests;

/**
 * Each change of the number searches the contacts on the device and, for a non-empty number,
 * asks the server for users with that number (action 34).
 */
class SearchTextWatcher implements TextWatcher {
    private final DialpadActivity activity;

    SearchTextWatcher(DialpadActivity activity) {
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
        activity.searchText = s.toString().trim();
        activity.startLoadingContacts();
        // Text made only of spaces trims to empty, so it searches the device for all contacts but
        // sends no server request.
        if (activity.searchText.length() > 0) {
            ServerRequests.sendFriendSearchRequest(activity.searchText, 0, 0);
        }
    }
}

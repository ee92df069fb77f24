/*
 * Runs off the main thread: it registers the country screen as the listener for action 2056, then
 * builds the request.
 */
package com.lantazo.live;

import android.os.AsyncTask;

import com.lantazo.dispatch.MessageDispatcher;
import com.lantazo.live.request.LiveMessageBuilder;

/**
 * Starts the country list: listens for the streaming countries' reply (2056) and asks the server
 * for them. The reply handler falls back to the bundled list when the server names none.
 */
class CountryLoadTask extends AsyncTask<Void, Void, String> {
    static final int[] ACTIONS = {2056};
    private final CountryRegionActivity activity;

    CountryLoadTask(CountryRegionActivity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(Void... params) {
        // The listener is added before the request is built so a reply cannot arrive with no one
        // listening.
        MessageDispatcher.getInstance().addListener(ACTIONS, activity);
        // -1 is passed as the request's argument, and the returned string becomes the task's
        // result.
        return LiveMessageBuilder.requestStreamingCountries(-1);
    }
}

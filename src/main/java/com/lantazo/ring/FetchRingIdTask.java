package com.lantazo.ring;

import android.os.AsyncTask;

import com.lantazo.utils.PreferenceStore;

/**
 * Checks the ring id fetched earlier against the one kept for sign-up, off the main thread; a
 * kept id that differs replaces it on the form.
 */
public class FetchRingIdTask extends AsyncTask<Void, Void, Long> {
    private final SignUpActivity activity;

    public FetchRingIdTask(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Long doInBackground(Void... voids) {
        return PreferenceStore.getLong("pref_u_r_id", 0L);
    }

    @Override
    protected void onPostExecute(Long ringId) {
        if (ringId != null && ringId > 0 && !String.valueOf(ringId).equals(activity.signUpData.ringId)) {
            activity.signUpData.ringId = String.valueOf(ringId);
        }
    }
}

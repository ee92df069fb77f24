package com.lantazo.ring;

import android.os.AsyncTask;

import com.lantazo.utils.PreferenceStore;

/**
 * Gives the confirmation screen the ring id stored on this device when the sign-up data came
 * without one.
 */
public class RingIdFetchTask extends AsyncTask<Void, Void, Long> {
    private final SignUpConfirmActivity activity;

    public RingIdFetchTask(SignUpConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Long doInBackground(Void... params) {
        return PreferenceStore.getLong("pref_u_r_id", 0L);
    }

    @Override
    protected void onPostExecute(Long ringId) {
        if (ringId != null && ringId > 0) {
            activity.ringId = String.valueOf(ringId);
            activity.signUpData.ringId = activity.ringId;
        }
    }
}

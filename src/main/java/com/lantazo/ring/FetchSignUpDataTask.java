package com.lantazo.ring;

import android.os.AsyncTask;

import com.lantazo.utils.PreferenceStore;

/**
 * Reads the sign-up data kept from an earlier sign-up on this device (the ring id it was given)
 * off the main thread and hands it to the form.
 */
public class FetchSignUpDataTask extends AsyncTask<Void, Void, Long> {
    private final SignUpActivity activity;

    public FetchSignUpDataTask(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Long doInBackground(Void... voids) {
        return PreferenceStore.getLong("pref_u_r_id", 0L);
    }

    @Override
    protected void onPostExecute(Long ringId) {
        if (ringId != null && ringId > 0) {
            activity.signUpData.ringId = String.valueOf(ringId);
            PreferenceStore.putString("prefftchdrngd_86", activity.signUpData.ringId);
        }
    }
}

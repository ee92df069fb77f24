package com.lantazo.ring.ui;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import app.base.data.manager.ContactSyncManager;

/**
 * Syncs the phone's contacts off the main thread, then shows the new sync time on the privacy
 * settings screen.
 */
@SuppressLint("StaticFieldLeak")
class PhoneContactSyncTask extends AsyncTask<Void, Void, Void> {
    private final NewPrivacySettingsActivity activity;

    PhoneContactSyncTask(NewPrivacySettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        ContactSyncManager.getInstance().syncPhoneContacts(activity.getContentResolver());
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        if (!activity.isFinishing()) {
            activity.updateLastSyncTime();
        }
    }
}

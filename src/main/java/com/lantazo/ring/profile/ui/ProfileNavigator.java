/*
 * Starts NewProfileAboutActivity with only the id and type. ProfileActivityLauncher also uses its
 * two key constants, so changing them changes what both launchers write.
 */
package com.lantazo.ring.profile.ui;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens profiles: a user's or a page's main profile by its id and profile type.
 */
public class ProfileNavigator {
    public static final String EXTRA_PROFILE_ID = "extra_profile_id";
    public static final String EXTRA_PROFILE_TYPE = "extra_profile_type";

    public static void startMainProfile(Activity activity, long profileId, int profileType) {
        Intent intent = new Intent(activity, NewProfileAboutActivity.class);
        intent.putExtra(EXTRA_PROFILE_ID, profileId);
        intent.putExtra(EXTRA_PROFILE_TYPE, profileType);
        activity.startActivity(intent);
    }
}

/*
 * Builds intents for NewProfileAboutActivity from a profile id, type, identity and name. It reuses
 * ProfileNavigator's id and type keys, so the profile screen reads the same extras whichever class
 * opened it. startMainProfileWithRole adds the role and a from-home flag to the base intent and
 * starts it at once.
 */
package com.lantazo.ring.profile.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lantazo.model.UserRoleDto;

/**
 * Builds the intents that open a main profile (NewProfileAboutActivity): whose it is and, for a
 * page the user runs, the role the user acts in there.
 */
public final class ProfileActivityLauncher {
    /** Set on the intent back to the home screen: open its left menu. */
    public static final String EXTRA_OPEN_DRAWER = "extra_open_drawer";
    public static final String EXTRA_IDENTITY = "extra_profile_identity";
    public static final String EXTRA_NAME = "extra_profile_name";
    public static final String EXTRA_ROLE = "extRoleDto";
    public static final String EXTRA_FROM_HOME = "extra_from_home";

    private ProfileActivityLauncher() {
    }

    /**
     * Returns the intent without starting it, so a caller can add extras before starting it, as
     * startMainProfileWithRole does.
     */
    public static Intent getIntentForStartMainProfile(Context context, long profileId, String identity, String name, int profileType) {
        Intent intent = new Intent(context, NewProfileAboutActivity.class);
        intent.putExtra(ProfileNavigator.EXTRA_PROFILE_ID, profileId);
        intent.putExtra(ProfileNavigator.EXTRA_PROFILE_TYPE, profileType);
        intent.putExtra(EXTRA_IDENTITY, identity);
        intent.putExtra(EXTRA_NAME, name);
        return intent;
    }

    public static void startMainProfileWithRole(Activity activity, long profileId, String identity, String name, int profileType,
                                                UserRoleDto role, boolean fromHome) {
        Intent intent = getIntentForStartMainProfile(activity, profileId, identity, name, profileType);
        // The role goes in through putExtra, so UserRoleDto must be Serializable or Parcelable for
        // this call to compile.
        intent.putExtra(EXTRA_ROLE, role);
        intent.putExtra(EXTRA_FROM_HOME, fromHome);
        activity.startActivity(intent);
    }
}

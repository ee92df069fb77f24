/*
 * Rebuilds a role from one long extra and returns the object it was given.
 */
package com.lantazo.utils;

import android.content.Intent;

import com.lantazo.model.UserRoleDto;

/**
 * Carries whom the user acts as (UserRoleDto) between screens in intent extras.
 */
public class UserRoleUtils {
    public static final String EXTRA_ROLE_ID = "extRoleID";

    /** Fills the role from the intent: a role id names a page the user runs (role 1), none the user's self. */
    public static UserRoleDto readFromIntent(UserRoleDto role, Intent intent) {
        // A missing extra reads as 0. Any id above 0 sets role 1, so 15 gives role 1, while 0 or a
        // negative id gives role 0.
        long roleId = intent.getLongExtra(EXTRA_ROLE_ID, 0);
        role.setRoleId(roleId);
        role.setUserCurrentRole(roleId > 0 ? 1 : 0);
        return role;
    }
}

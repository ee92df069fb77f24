/*
 * Copies a screen's role from a bundle, or from an intent's extras, into the given UserRoleDto and
 * returns that same object.
 */
package com.lantazo.utils;

import android.content.Intent;
import android.os.Bundle;

import com.lantazo.model.UserRoleDto;

/**
 * Reads the role a screen acts as ("userCurrentRole" and "roleId") from its arguments or intent;
 * without them the given role stays as it is.
 */
public final class RoleBundleHelper {
    public static final String KEY_CURRENT_ROLE = "userCurrentRole";
    public static final String KEY_ROLE_ID = "roleId";

    private RoleBundleHelper() {
    }

    public static UserRoleDto loadRoleIdFromBundle(UserRoleDto role, Bundle bundle) {
        // Only the presence of roleId gates the copy. With roleId but no userCurrentRole, the
        // current role becomes 0; with userCurrentRole alone, nothing changes.
        if (bundle != null && bundle.containsKey(KEY_ROLE_ID)) {
            role.setUserCurrentRole(bundle.getInt(KEY_CURRENT_ROLE, 0));
            role.setRoleId(bundle.getLong(KEY_ROLE_ID, 0));
        }
        return role;
    }

    public static UserRoleDto loadRoleIdFromIntent(UserRoleDto role, Intent intent) {
        // A null intent, or one without extras (getExtras gives null), returns the role unchanged.
        return intent == null ? role : loadRoleIdFromBundle(role, intent.getExtras());
    }
}

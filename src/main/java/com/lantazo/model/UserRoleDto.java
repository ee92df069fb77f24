/*
 * A mutable pair of role and role id with getters and setters. Being Serializable, it can travel
 * in intents and bundles. The no-argument constructor leaves both at 0 until the setters fill
 * them.
 */
package com.lantazo.model;

/**
 * Whom the user acts as: role 0 is the user's own self, role 1 one of the pages the user runs;
 * the role id is the user table id of that self or page.
 */
public class UserRoleDto implements java.io.Serializable {
    private int userCurrentRole;
    private long roleId;

    public UserRoleDto() {
    }

    public UserRoleDto(int userCurrentRole, long roleId) {
        this.userCurrentRole = userCurrentRole;
        this.roleId = roleId;
    }

    public int getUserCurrentRole() {
        return userCurrentRole;
    }

    public long getRoleId() {
        return roleId;
    }

    public void setUserCurrentRole(int userCurrentRole) {
        this.userCurrentRole = userCurrentRole;
    }

    public void setRoleId(long roleId) {
        this.roleId = roleId;
    }
}

package com.lantazo.ring.ui.group;

/**
 * A member of a circle (group): the member's user table id and whether the member is an admin.
 */
public class GroupMemberDTO {
    private long userTableId;
    private boolean admin;

    public long getUserTableId() {
        return userTableId;
    }

    public boolean getAdmin() {
        return admin;
    }
}

/*
 * Holds a member's identity and presence flag through getters only. The presence flag starts true.
 */
package com.lantazo.imsdk;

/**
 * A member of a chat group: the member's user table id, and whether the member is still in the
 * group.
 */
public class MemberDTO {
    private long memberIdentity;
    private boolean present = true;

    public long getMemberIdentity() {
        return memberIdentity;
    }

    /** False once the member has left or was removed from the group. */
    public boolean isPresent() {
        return present;
    }
}

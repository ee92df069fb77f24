package com.lantazo.ring.ui.group;

import java.util.Comparator;

/**
 * A member of a circle (group): who the member is, how the member is shown, and whether the
 * member is an admin of the circle.
 */
public class GroupMember {
    private long groupId;
    private String userIdentity = "";
    private long userTableId;
    private long utId;
    private String firstName = "";
    private String memberDetail = "";
    private int status;
    private String urlImage = "";
    private String profileImageId = "";
    private boolean admin;

    /** Orders members by first name, ignoring case. */
    public static class MemberComparator implements Comparator<GroupMember> {
        @Override
        public int compare(GroupMember a, GroupMember b) {
            return a.getFirstName().compareToIgnoreCase(b.getFirstName());
        }
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public String getUserIdentity() {
        return userIdentity;
    }

    public void setUserIdentity(String userIdentity) {
        this.userIdentity = userIdentity;
    }

    public long getUserTableId() {
        return userTableId;
    }

    public void setUserTableId(long userTableId) {
        this.userTableId = userTableId;
    }

    public void setUtId(long utId) {
        this.utId = utId;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setMemberDetail(String memberDetail) {
        this.memberDetail = memberDetail;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUrlImage(String urlImage) {
        this.urlImage = urlImage;
    }

    public void setProfileImage(String profileImage) {
        this.urlImage = profileImage;
    }

    public void setProfileImageId(String profileImageId) {
        this.profileImageId = profileImageId;
    }

    public boolean getAdmin() {
        return admin;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }
}

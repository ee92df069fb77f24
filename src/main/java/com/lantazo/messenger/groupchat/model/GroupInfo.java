/*
 * A plain holder for one circle, filled by setters and read by getters. Name and profile id start
 * empty rather than null. The member map is final and getMembers hands it out live, so callers add
 * and remove members in place; being a ConcurrentHashMap, it takes changes from several threads
 * but rejects null keys and values.
 */
package com.lantazo.messenger.groupchat.model;

import com.lantazo.ring.ui.group.GroupMember;

import java.util.concurrent.ConcurrentHashMap;

/**
 * A circle (group) the user belongs to: id, name, owner's profile id, member count, last update
 * time and the members known on this device, by user table id.
 */
public class GroupInfo {
    private long groupId;
    private String groupName = "";
    private String userProfileId = "";
    private int memberCount;
    private long updateTime;
    private final ConcurrentHashMap<Long, GroupMember> members = new ConcurrentHashMap<>();

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setUserProfileId(String userProfileId) {
        this.userProfileId = userProfileId;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public ConcurrentHashMap<Long, GroupMember> getMembers() {
        return members;
    }
}

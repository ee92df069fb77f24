/*
 * Pairs the text of a post or comment with the friends tagged in it. It is built through a factory
 * that never leaves the tag list null.
 */
package com.lantazo.newsfeed.helper;

import java.util.ArrayList;

/**
 * The text of a status or comment together with the friends tagged in it.
 */
public class StatusAndTaggedFriendsDto implements java.io.Serializable {
    private String status;
    private boolean sent;
    private ArrayList<FriendTagInfo> statusFriendTagInfoDTOs = new ArrayList<>();

    public static StatusAndTaggedFriendsDto getStatusAndTaggedFriendsDto(String status, ArrayList<FriendTagInfo> friendTags) {
        StatusAndTaggedFriendsDto dto = new StatusAndTaggedFriendsDto();
        dto.status = status;
        if (friendTags != null) {
            // The caller's list is kept, not copied, so later changes to it show here. A null list
            // leaves in place the empty one made at construction.
            dto.statusFriendTagInfoDTOs = friendTags;
        }
        return dto;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ArrayList<FriendTagInfo> getStatusFriendTagInfoDTOs() {
        return statusFriendTagInfoDTOs;
    }

    /** No text (blank counts as none) and nobody tagged: nothing to send. */
    public boolean isEmpty() {
        // Both halves must hold. Example: the text "  " with no tags is empty, while the same text
        // with one tag is not.
        return (status == null || status.trim().isEmpty()) && statusFriendTagInfoDTOs.isEmpty();
    }

    /** Marks this text as accepted by the server (a comment sent from here came back). */
    public void markSent() {
        sent = true;
    }

    public boolean hasTaggedFriends() {
        return !statusFriendTagInfoDTOs.isEmpty();
    }
}

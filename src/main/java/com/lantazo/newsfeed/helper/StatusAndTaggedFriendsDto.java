package com.lantazo.newsfeed.helper;

import java.util.ArrayList;

/**
 * The text of a status or comment together with the friends tagged in it.
 */
public class StatusAndTaggedFriendsDto implements java.io.Serializable {
    private String status;
    private ArrayList<FriendTagInfo> statusFriendTagInfoDTOs = new ArrayList<>();

    public static StatusAndTaggedFriendsDto getStatusAndTaggedFriendsDto(String status, ArrayList<FriendTagInfo> friendTags) {
        StatusAndTaggedFriendsDto dto = new StatusAndTaggedFriendsDto();
        dto.status = status;
        if (friendTags != null) {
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

    public boolean hasTaggedFriends() {
        return !statusFriendTagInfoDTOs.isEmpty();
    }
}

/*
 * Holds a group's server address and port, an int activity flag and a member list. Only getters
 * are offered, and getMembers returns the list itself, which callers can change.
 */
package com.lantazo.imsdk;

import java.util.ArrayList;

/**
 * A chat group: the chat server it is registered on, whether it is active, and its members.
 */
public class GroupInformation {
    private String registerServerIp;
    private int registerServerPort;
    private int isActive;
    /**
     * Final and created empty, so it is never null.
     */
    private final ArrayList<MemberDTO> members = new ArrayList<>();

    public String getRegisterServerIp() {
        return registerServerIp;
    }

    public int getRegisterServerPort() {
        return registerServerPort;
    }

    /** 1 while the group's chat session is running on its server, 0 otherwise. */
    public int getIsActive() {
        return isActive;
    }

    public ArrayList<MemberDTO> getMembers() {
        return members;
    }
}

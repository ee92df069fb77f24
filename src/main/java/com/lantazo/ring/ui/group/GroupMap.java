package com.lantazo.ring.ui.group;

import com.lantazo.messenger.groupchat.model.GroupInfo;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The circles (groups) the app knows, by group id.
 */
public class GroupMap {
    private final ConcurrentHashMap<Long, GroupInfo> groups = new ConcurrentHashMap<>();

    public ConcurrentHashMap<Long, GroupInfo> getGroups() {
        return groups;
    }
}

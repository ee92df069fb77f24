/*
 * Copies the circles out of AppGlobals.groupMap into a new list and sorts it, so the map is left
 * untouched and the caller owns the result.
 */
package com.lantazo.messenger.helpers;

import com.lantazo.messenger.groupchat.model.GroupInfo;
import com.lantazo.ring.ui.AppGlobals;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Reads the circles the app knows for the chat screens.
 */
public class GroupHelper {

    /** The known circles, sorted by name ignoring case. */
    public ArrayList<GroupInfo> getGroupList() {
        ArrayList<GroupInfo> groups = new ArrayList<>(AppGlobals.groupMap.getGroups().values());
        // Case is ignored, so "bob" comes before "Carol".
        Collections.sort(groups, new Comparator<GroupInfo>() {
            @Override
            public int compare(GroupInfo a, GroupInfo b) {
                return a.getGroupName().compareToIgnoreCase(b.getGroupName());
            }
        });
        return groups;
    }
}

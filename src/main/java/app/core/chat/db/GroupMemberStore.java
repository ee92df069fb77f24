/*
 * Holds no state of its own: it reads groups from GroupInfoManager's shared map and filters their
 * member lists.
 */
package app.core.chat.db;

import app.core.chat.manager.GroupInfoManager;

import com.lantazo.imsdk.GroupInformation;
import com.lantazo.imsdk.MemberDTO;

import java.util.ArrayList;

/**
 * Reads the chat groups and their members that the app holds.
 */
public class GroupMemberStore {

    /** The group with this id, or null when it is not known. */
    public GroupInformation getGroupByTagId(long groupId) {
        return GroupInfoManager.getInstance().getGroupInformation(groupId);
    }

    /** The members still in the group; empty when the group is not known. */
    public ArrayList<MemberDTO> getAllPresentMembersOfGroup(long groupId) {
        ArrayList<MemberDTO> present = new ArrayList<>();
        GroupInformation group = getGroupByTagId(groupId);
        if (group != null) {
            for (MemberDTO member : group.getMembers()) {
                // Only members whose isPresent is true are copied. The result is a new list, so
                // changing it leaves the group's member list untouched.
                if (member.isPresent()) {
                    present.add(member);
                }
            }
        }
        return present;
    }
}

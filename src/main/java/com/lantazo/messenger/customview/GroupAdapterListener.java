/*
 * Turns a tap reported by GroupListAdapter into opening NewGroupMemberShow. The screen is started
 * from the group bar's activity, with the circle's id under "groupid" and its name under "gname".
 */
package com.lantazo.messenger.customview;

import android.content.Intent;

import com.lantazo.messenger.groupchat.adapters.GroupListAdapter;
import com.lantazo.messenger.groupchat.model.GroupInfo;
import com.lantazo.ring.ui.group.NewGroupMemberShow;

/**
 * A tap on a circle in the group bar opens that circle's members.
 */
class GroupAdapterListener implements GroupListAdapter.GroupClickListener {
    /**
     * The group bar whose activity both builds the intent and starts the screen.
     */
    private final ShowGroupList view;

    GroupAdapterListener(ShowGroupList view) {
        this.view = view;
    }

    @Override
    public void onGroupClick(GroupInfo group) {
        Intent intent = new Intent(view.activity, NewGroupMemberShow.class);
        intent.putExtra("groupid", group.getGroupId());
        intent.putExtra("gname", group.getGroupName());
        view.activity.startActivity(intent);
    }
}

package com.lantazo.ring.ui.group;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lantazo.messenger.groupchat.model.GroupInfo;

/** A tap on a row of the group list: opens that group's members (NewGroupMemberShow). */
class GroupItemClickListener implements AdapterView.OnItemClickListener {
	private final GroupListActivity screen;

	GroupItemClickListener(GroupListActivity screen) {
		this.screen = screen;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		GroupInfo group = screen.filteredGroups.get(position);
		Intent intent = new Intent(screen, NewGroupMemberShow.class);
		intent.putExtra("groupid", group.getGroupId());
		intent.putExtra("gname", group.getGroupName());
		screen.startActivity(intent);
	}
}

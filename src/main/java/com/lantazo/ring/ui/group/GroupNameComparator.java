package com.lantazo.ring.ui.group;

import com.lantazo.messenger.groupchat.model.GroupInfo;

import java.util.Comparator;

/** Orders groups by name, ignoring case. */
class GroupNameComparator implements Comparator<GroupInfo> {
	GroupNameComparator(GroupListActivity screen) {
	}

	@Override
	public int compare(GroupInfo a, GroupInfo b) {
		return a.getGroupName().compareToIgnoreCase(b.getGroupName());
	}
}

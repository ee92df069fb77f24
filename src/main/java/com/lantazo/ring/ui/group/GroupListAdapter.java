package com.lantazo.ring.ui.group;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lantazo.messenger.groupchat.model.GroupInfo;
import com.lantazo.ring.R;

/**
 * Rows of the group list screen: each group's name and member count, read from the screen's
 * filtered groups.
 */
public class GroupListAdapter extends BaseAdapter {
	private final GroupListActivity screen;
	private final Context context;

	public GroupListAdapter(GroupListActivity screen, Context context) {
		this.screen = screen;
		this.context = context;
	}

	@Override
	public int getCount() {
		return screen.filteredGroups == null ? 0 : screen.filteredGroups.size();
	}

	@Override
	public GroupInfo getItem(int position) {
		return screen.filteredGroups.get(position);
	}

	@Override
	public long getItemId(int position) {
		return getItem(position).getGroupId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.chat_group_item, parent, false);
		}
		GroupInfo group = getItem(position);
		((TextView) convertView.findViewById(R.id.group_name)).setText(group.getGroupName());
		((TextView) convertView.findViewById(R.id.group_member_count)).setText(String.valueOf(group.getMemberCount()));
		return convertView;
	}
}

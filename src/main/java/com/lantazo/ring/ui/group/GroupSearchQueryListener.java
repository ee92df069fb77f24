package com.lantazo.ring.ui.group;

import androidx.appcompat.widget.SearchView;

/** The group list's search box: each change of the text refilters the groups by name. */
class GroupSearchQueryListener implements SearchView.OnQueryTextListener {
	private final GroupListActivity screen;

	GroupSearchQueryListener(GroupListActivity screen) {
		this.screen = screen;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		screen.filterGroups(query);
		return true;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		screen.filterGroups(newText);
		return true;
	}
}

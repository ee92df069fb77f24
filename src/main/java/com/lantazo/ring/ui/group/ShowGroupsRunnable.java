package com.lantazo.ring.ui.group;

/** On the main thread after a group was created: relists the groups. */
class ShowGroupsRunnable implements Runnable {
	private final GroupListActivity screen;

	ShowGroupsRunnable(GroupListActivity screen) {
		this.screen = screen;
	}

	@Override
	public void run() {
		screen.filterGroups("");
	}
}

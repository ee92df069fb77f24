package com.lantazo.ring.ui.group;

/** On the main thread after the user left a group: relists the groups. */
class RefreshGroupsRunnable implements Runnable {
	private final GroupListActivity screen;

	RefreshGroupsRunnable(GroupListActivity screen) {
		this.screen = screen;
	}

	@Override
	public void run() {
		screen.filterGroups("");
	}
}

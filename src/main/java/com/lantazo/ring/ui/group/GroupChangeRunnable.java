package com.lantazo.ring.ui.group;

/** On the main thread after a group was changed: relists the groups. */
class GroupChangeRunnable implements Runnable {
	private final GroupListActivity screen;

	GroupChangeRunnable(GroupListActivity screen) {
		this.screen = screen;
	}

	@Override
	public void run() {
		screen.filterGroups("");
	}
}

package com.lantazo.ring.ui.group;

/** On the main thread after a group's details were updated: relists the groups. */
class UpdateGroupListRunnable implements Runnable {
	private final GroupListActivity screen;

	UpdateGroupListRunnable(GroupListActivity screen) {
		this.screen = screen;
	}

	@Override
	public void run() {
		screen.filterGroups("");
	}
}

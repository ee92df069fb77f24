package com.lantazo.ring.ui.group;

/** On the main thread after a group was deleted: relists the groups. */
class RemoveGroupRunnable implements Runnable {
	private final GroupListActivity screen;

	RemoveGroupRunnable(GroupListActivity screen) {
		this.screen = screen;
	}

	@Override
	public void run() {
		screen.filterGroups("");
	}
}

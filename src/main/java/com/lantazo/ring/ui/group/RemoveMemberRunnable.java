package com.lantazo.ring.ui.group;

/** On the main thread after a member was removed from a group: relists the groups. */
class RemoveMemberRunnable implements Runnable {
	private final GroupListActivity screen;

	RemoveMemberRunnable(GroupListActivity screen) {
		this.screen = screen;
	}

	@Override
	public void run() {
		screen.filterGroups("");
	}
}

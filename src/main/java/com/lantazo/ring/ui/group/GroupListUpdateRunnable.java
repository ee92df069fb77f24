package com.lantazo.ring.ui.group;

/** On the main thread after the group list reply: closes the wait dialog and lists the groups. */
class GroupListUpdateRunnable implements Runnable {
	private final GroupListActivity screen;

	GroupListUpdateRunnable(GroupListActivity screen) {
		this.screen = screen;
	}

	@Override
	public void run() {
		if (screen.progressDialog != null) {
			screen.progressDialog.dismiss();
			screen.progressDialog = null;
		}
		screen.filterGroups("");
	}
}

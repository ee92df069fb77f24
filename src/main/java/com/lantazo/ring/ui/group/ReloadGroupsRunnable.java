package com.lantazo.ring.ui.group;

/** On the main thread when the server says the groups changed: fetches the list again. */
class ReloadGroupsRunnable implements Runnable {
	private final GroupListActivity screen;

	ReloadGroupsRunnable(GroupListActivity screen) {
		this.screen = screen;
	}

	@Override
	public void run() {
		try {
			screen.fetchGroupList();
		} catch (org.json.JSONException e) {
			com.lantazo.ring.AppLog.printStackTrace("GroupListActivity", e);
		}
	}
}

package com.lantazo.ring.ui.group;

/** On the main thread when a group request failed: closes the wait dialog and says so. */
class ShowErrorRunnable implements Runnable {
	private final GroupListActivity screen;

	ShowErrorRunnable(GroupListActivity screen) {
		this.screen = screen;
	}

	@Override
	public void run() {
		if (screen.progressDialog != null) {
			screen.progressDialog.dismiss();
			screen.progressDialog = null;
		}
		android.widget.Toast.makeText(screen, com.lantazo.ring.R.string.group_request_failed, android.widget.Toast.LENGTH_SHORT).show();
	}
}

package com.lantazo.ring.ui.group;

/** On the main thread when the group chat counter changed: redraws the rows. */
class ChatCounterRunnable implements Runnable {
	private final GroupListActivity screen;

	ChatCounterRunnable(GroupListActivity screen) {
		this.screen = screen;
	}

	@Override
	public void run() {
		if (screen.adapter != null) {
			screen.adapter.notifyDataSetChanged();
		}
	}
}

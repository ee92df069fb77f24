package com.lantazo.ring.ui.group;

import android.view.View;

/** The group list's title bar: its back control closes the screen. */
class GroupBarListener implements View.OnClickListener {
	private final GroupListActivity screen;

	GroupBarListener(GroupListActivity screen) {
		this.screen = screen;
	}

	@Override
	public void onClick(View v) {
		screen.finish();
	}
}

package com.lantazo.ring.ui.group;

import android.os.Bundle;
import android.widget.EditText;

import com.lantazo.ring.R;
import com.lantazo.ringme.BaseActivity;

/**
 * The screen where a new group is named (AppLog.editGroupMode false) or an existing one renamed.
 * It shows only a name box with a hint and sends no request.
 */
public class CreateGroupActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EditText nameBox = new EditText(this);
		nameBox.setHint(R.string.group_name_hint);
		setContentView(nameBox);
	}
}

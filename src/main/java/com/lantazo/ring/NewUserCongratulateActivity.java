/*
 * Welcome screen that shows the user name passed in the launching intent. During setup it sets two
 * preference flags to true and attaches a CongratsDoneClickListener to the done button.
 */
package com.lantazo.ring;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.lantazo.utils.PreferenceStore;

public class NewUserCongratulateActivity extends androidx.appcompat.app.AppCompatActivity {
	private String tag = "NewUserCongratulateActivity";
	private TextView nameText;
	private Button doneButton;
	private String userName = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.authentication_congratulation2);
		setupViews();
	}
	
	private void setupViews() {
		nameText = (TextView)findViewById(R.id.auth_congrats_name_tv);
		try {
			// A missing extra yields null rather than an exception. Only an exception while
			// reading the intent falls back to an empty name.
			userName = getIntent().getStringExtra("userName");
		} catch (Exception e) {
			userName = "";
			AppLog.printStackTrace(tag, e);
		}
		nameText.setText(userName);
		
		// Both flags are written as soon as the screen is set up, before the user presses done.
		PreferenceStore.putBoolean("autologin", true);
		PreferenceStore.putBoolean("prefCongratsViewed", true);
		doneButton = (Button)findViewById(R.id.auth_congrats_password_done_btn);
		doneButton.setOnClickListener(new CongratsDoneClickListener(this));
	}
	
}

/*
 * Shows the account's privacy options and phone-contact sync controls, reads current values from
 * PreferenceStore and sends each change to the server. loadSettings fills two labels and five
 * switches, disabling each switch while it is set. onCheckedChanged ignores disabled switches, so
 * only changes the user makes reach DeviceTokenApi.sendPrivacySetting. Server replies come through
 * MessageDispatcher: a successful action 28 reloads the screen from preferences, and action 216
 * decides whether tryToSyncPhoneContacts runs. The sync button, its dialog, tryToSyncPhoneContacts
 * and the permission callback share ContactSyncState.manualSyncRequested and call
 * ContactSyncManager to start or end a sync.
 */
package com.lantazo.ring.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.lantazo.dispatch.MessageDispatcher;
import com.lantazo.dispatch.ResponseListener;
import com.lantazo.network.ServerResponse;
import com.lantazo.ring.App;
import com.lantazo.ring.AppLog;
import com.lantazo.ring.R;
import com.lantazo.ring.TimeFormatter;
import com.lantazo.ringme.BaseActivity;
import app.base.data.manager.ContactSyncManager;
import com.lantazo.server.requests.DeviceTokenApi;
import com.lantazo.utils.ImageLoaderUtils;
import com.lantazo.utils.PermissionUtils;
import com.lantazo.utils.PreferenceStore;
import com.lantazo.utils.ResponseKeys;

import org.json.JSONObject;

public class NewPrivacySettingsActivity extends BaseActivity
		implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, ResponseListener {
	public TextView titleText;
	private Toolbar toolbar;
	private TextView callSettingText, chatSettingText;

	private ImageView callArrow, chatArrow;

	Switch incomingCallSwitch;
	Switch addFriendsSwitch;
	Switch autoFriendsSwitch;
	private Switch webLoginSwitch;
	private Switch desktopLoginSwitch;

	private RelativeLayout callSettingLayout, chatSettingLayout;
	/**
	 * Raw preference values behind the three friend switches; a value of 0 shows the switch
	 * checked.
	 */
	private int friendRequestSetting, familySetting, affiliateSetting;
	/**
	 * Last sync number and version seen in an action 216 reply; each keeps its old value when the
	 * reply leaves it out.
	 */
	int syncNumber;
	private int syncVersion;

	private ImageButton syncButton;
	private TextView lastSyncText;

	private String logTag = NewPrivacySettingsActivity.class.getSimpleName();
	/**
	 * Action codes routed to onResponse; registered in onCreate and removed in onDestroy with the
	 * same array.
	 */
	private int[] responseActions = { 28, 216 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_privacy_settings_switch);
		MessageDispatcher.getInstance().addListener(responseActions, this);
		initActionBar();
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		MessageDispatcher.getInstance().removeListener(responseActions, this);
		super.onDestroy();
	}

	private void initViews() {
		syncButton = (ImageButton) findViewById(R.id.img_btn_contact_sync);
		lastSyncText = (TextView) findViewById(R.id.txt_view_lastupdate_date_time);
		callSettingLayout = (RelativeLayout) findViewById(R.id.relative_call_setting);
		chatSettingLayout = (RelativeLayout) findViewById(R.id.relative_chat_setting);
		callSettingText = (TextView) findViewById(R.id.txt_view_call_setting);
		chatSettingText = (TextView) findViewById(R.id.txt_view_chat_setting);
		callArrow = (ImageView) findViewById(R.id.img_view_arrow_right);
		chatArrow = (ImageView) findViewById(R.id.img_view_arrow_right_chat);

		incomingCallSwitch = (Switch) findViewById(R.id.img_view_arrow_right_incomming);
		addFriendsSwitch = (Switch) findViewById(R.id.img_view_allow_friends_to_add_me);
		autoFriendsSwitch = (Switch) findViewById(R.id.img_view_allow_auto_friends);
		webLoginSwitch = (Switch) findViewById(R.id.rng_change_pass_web_login_TBtn);
		desktopLoginSwitch = (Switch) findViewById(R.id.rng_change_pass_dekstop_login_TBtn);

		incomingCallSwitch.setOnCheckedChangeListener(this);
		addFriendsSwitch.setOnCheckedChangeListener(this);
		autoFriendsSwitch.setOnCheckedChangeListener(this);
		webLoginSwitch.setOnCheckedChangeListener(this);
		desktopLoginSwitch.setOnCheckedChangeListener(this);
		callSettingLayout.setOnClickListener(this);
		chatSettingLayout.setOnClickListener(this);
		syncButton.setOnClickListener(this);
		// All switch listeners are attached by this point, which is why loadSettings has to
		// disable each switch while setting it.
		loadSettings();
	}

	private void initActionBar() {
		toolbar = setupToolbar(this, R.layout.custom_actionbar_layout_with_selection_style);
		titleText = (TextView) toolbar.findViewById(R.id.actionbar_title);
		LinearLayout backButton = (LinearLayout) toolbar.findViewById(R.id.actionbar_back_selection_layout);
		titleText.setText("Privacy Settings");
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void onResponse(ServerResponse p) {
		int event = p.getAction();
		AppLog.info(logTag, "JsonObject: " + p.getJsonObject().toString());
		JSONObject jObject = p.getJsonObject();
		try {
			switch (event) {
				// On success, control passes to tryToSyncPhoneContacts on the UI thread; on
				// failure ContactSyncManager ends the sync.
				case 216:

					if (jObject.has("sn"))
						syncNumber = jObject.getInt("sn");
					if (jObject.has("sv"))
						syncVersion = jObject.getInt("sv");
					// A reply without the success key throws JSONException, which the empty catch
					// below swallows, so neither branch runs.
					if (jObject.getBoolean(ResponseKeys.SUCCESS) == true) {
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								tryToSyncPhoneContacts();
							}
						});
					} else {
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								ContactSyncManager.getInstance().finishSync();
							}
						});
					}
					break;
				case 28:
					// Only a successful update refreshes the screen from preferences and shows a
					// toast; a failed one leaves the switch as the user set it.
					if (jObject.getBoolean(ResponseKeys.SUCCESS) == true) {
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								loadSettings();
								Toast.makeText(NewPrivacySettingsActivity.this,
										"Settings updated successfully.",
										Toast.LENGTH_SHORT).show();
							}
						});

					}
					break;

				default:
					break;
			}
		} catch (Exception e) {
		}
	}

	final void loadSettings() {
		// Both access values default to 1; 1 reads as Everyone and any other value as Friends
		// only.
		int callSetting = PreferenceStore.getInt("prefanocallacs", 1);
		int chatSetting = PreferenceStore.getInt("prefanochatacs", 1);

		if (callSetting == 1) {
			callSettingText.setText("Everyone");
		} else {
			callSettingText.setText("Friends only");
		}

		if (chatSetting == 1) {
			chatSettingText.setText("Everyone");
		} else {
			chatSettingText.setText("Friends only");
		}

//to select default privacy settings

		friendRequestSetting = PreferenceStore.getInt("prefaifr", 0);
		familySetting = PreferenceStore.getInt("prefafam", 0);
		affiliateSetting = PreferenceStore.getInt("prefaaf", 0);
		// Disabled while it is set, so onCheckedChanged ignores the change, then enabled again for
		// the user. The three friend settings read 0 as checked, while web and desktop login read
		// 0 as unchecked.
		incomingCallSwitch.setEnabled(false);
		if (friendRequestSetting == 0) {
			incomingCallSwitch.setChecked(true);
		} else {
			incomingCallSwitch.setChecked(false);
		}
		incomingCallSwitch.setEnabled(true);

		addFriendsSwitch.setEnabled(false);
		if (familySetting == 0) {
			addFriendsSwitch.setChecked(true);
		} else {
			addFriendsSwitch.setChecked(false);
		}
		addFriendsSwitch.setEnabled(true);

		autoFriendsSwitch.setEnabled(false);
		if (affiliateSetting == 0) {
			autoFriendsSwitch.setChecked(true);
		} else {
			autoFriendsSwitch.setChecked(false);
		}
		autoFriendsSwitch.setEnabled(true);

		webLoginSwitch.setEnabled(false);
		if (PreferenceStore.getInt("prefWeblgn", 0) == 0) {
			webLoginSwitch.setChecked(false);
		} else {
			webLoginSwitch.setChecked(true);
		}
		webLoginSwitch.setEnabled(true);

		desktopLoginSwitch.setEnabled(false);
		if (PreferenceStore.getInt("prefDsklgn", 0) == 0) {
			desktopLoginSwitch.setChecked(false);
		} else {
			desktopLoginSwitch.setChecked(true);
		}
		desktopLoginSwitch.setEnabled(true);

		updateLastSyncTime();
	}

	public void onAction(int actionId, Object actionObj) {

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only enabled switches send, which filters out loadSettings updates. The second argument
		// is the switch's code and the third its value. Web (1) and desktop (2) send 1 when
		// checked; 11, 12 and 13 send the inverse. For example, checking the incoming-call switch
		// sends 11 with 0, which matches loadSettings, where a stored 0 shows checked.
		if (buttonView.isEnabled()) {
			switch (buttonView.getId()) {
				case R.id.rng_change_pass_web_login_TBtn: {
					if (isChecked) {
						DeviceTokenApi.sendPrivacySetting("NewPrivacySettingsActivity", 1, 1);
					} else {
						DeviceTokenApi.sendPrivacySetting("NewPrivacySettingsActivity", 1, 0);
					}
				}
				break;
				case R.id.rng_change_pass_dekstop_login_TBtn: {
					if (isChecked) {
						DeviceTokenApi.sendPrivacySetting("NewPrivacySettingsActivity", 2, 1);
					} else {
						DeviceTokenApi.sendPrivacySetting("NewPrivacySettingsActivity", 2, 0);
					}
				}
				break;
				case R.id.img_view_arrow_right_incomming: {
					if (isChecked) {
						DeviceTokenApi.sendPrivacySetting("NewPrivacySettingsActivity", 11, 0);
					} else {
						DeviceTokenApi.sendPrivacySetting("NewPrivacySettingsActivity", 11, 1);
					}
				}
				break;
				case R.id.img_view_allow_friends_to_add_me: {
					if (isChecked) {
						DeviceTokenApi.sendPrivacySetting("NewPrivacySettingsActivity", 12, 0);
					} else {
						DeviceTokenApi.sendPrivacySetting("NewPrivacySettingsActivity", 12, 1);
					}
				}
				break;
				case R.id.img_view_allow_auto_friends: {
					if (isChecked) {
						DeviceTokenApi.sendPrivacySetting("NewPrivacySettingsActivity", 13, 0);
					} else {
						DeviceTokenApi.sendPrivacySetting("NewPrivacySettingsActivity", 13, 1);
					}
				}
				break;
				default:
					break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.relative_call_setting:

				// Both rows open PrivacySettingsActivity and differ only in the first number
				// passed.
				PrivacySettingsActivity.launch(NewPrivacySettingsActivity.this, 9, 500);
				break;
			case R.id.relative_chat_setting:

				PrivacySettingsActivity.launch(NewPrivacySettingsActivity.this, 10, 500);
				break;
			case R.id.img_btn_contact_sync:
				// The flag keeps a second dialog from opening while a manual sync is pending. It
				// is cleared when tryToSyncPhoneContacts proceeds to sync or the dialog is cancelled.
				if (ContactSyncState.manualSyncRequested == false) {
					ContactSyncState.manualSyncRequested = true;
					showSyncContactsDialog();
				}
				break;
			default:
				break;
		}
	}

	public void updateLastSyncTime() {
		long time = PreferenceStore.getLong("phone_contact_sync_time", 0L);
		// A stored time of 0, the default, means no sync has been recorded, so the prompt text is
		// shown instead of a date.
		if (time == 0) {
			lastSyncText.setText(getString(R.string.last_sync_try));
		} else {
			lastSyncText.setText(getString(R.string.last_sync_prefix) + " " + TimeFormatter.formatDateTime(time));
		}
	}

	/**
	 * Does nothing unless the manager allows a sync. After startSync, a sync goes ahead only when
	 * the offset has expired or the user asked for one; otherwise finishSync ends it at once. With
	 * permission the task starts directly; without it, READ_CONTACTS is requested with code 3 and
	 * onRequestPermissionsResult continues from there.
	 */
	final void tryToSyncPhoneContacts() {
		if (ContactSyncManager.getInstance().canSync()) {
			ContactSyncManager.getInstance().startSync();
			if (ImageLoaderUtils.isOffsetExpired(App.getContext()) || ContactSyncState.manualSyncRequested) {
				// The manual request is used up here, before the permission check, so a denied
				// permission does not leave the flag set.
				ContactSyncState.manualSyncRequested = false;
				if (PermissionUtils.check_READ_CONTACTS_Permission(this)) {
					AppLog.debug(logTag + "tryToSyncPhoneContactsMain Aise", "if");

					new PhoneContactSyncTask(this).execute();
				} else {
					AppLog.debug(logTag + "tryToSyncPhoneContactsMain Aise", "else");

					ActivityCompat.requestPermissions(this,
							new String[]{Manifest.permission.READ_CONTACTS},
							3);
				}
			} else {
				ContactSyncManager.getInstance().finishSync();
			}
		}
	}

	private void showSyncContactsDialog() {
		AlertDialog.Builder alertbBuilder = new AlertDialog.Builder(this);
		alertbBuilder.setTitle("Sync Contacts");
		alertbBuilder.setMessage("Add friend to your ringID friend list from your phone address book who are using ringID.");
		// Not cancelable, so the dialog closes only through OK or Cancel; Cancel clears the
		// manual-sync flag so the button works again.
		alertbBuilder.setCancelable(false);
		alertbBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				tryToSyncPhoneContacts();
			}
		});
		alertbBuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				ContactSyncState.manualSyncRequested = false;
				dialog.dismiss();
			}
		});
		AlertDialog ringAlertDialog = alertbBuilder.create();
		ringAlertDialog.show();
	}


	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String[] permissions,
										   int[] grantResults) {
		switch (requestCode) {
			case 3:
				// An empty result, from an interrupted request, ends the sync.
				if (grantResults != null && grantResults.length > 0) {
					// Only the first result is checked because READ_CONTACTS is the only
					// permission requested with this code.
					if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
						// Permission Granted
						new PhoneContactSyncTask(this).execute();
					} else {
						// Permission Denied
						Toast.makeText(this,
								getString(R.string.contacts_permi_denied),
								Toast.LENGTH_SHORT).show();
						ContactSyncManager.getInstance().finishSync();
					}
				} else {
					ContactSyncManager.getInstance().finishSync();
				}
				break;
			default:
				// Other request codes go to the base class.
				super.onRequestPermissionsResult(requestCode,
						permissions,
						grantResults);
		}
	}
}

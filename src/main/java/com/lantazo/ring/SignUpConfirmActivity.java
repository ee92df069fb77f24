/*
 * Collects the last sign-up details, a display name and a strong password, for the SignUpData
 * passed in by launch, sends them to the server and reacts to the reply. The Done button checks
 * the fields, fills the SignUpData object and calls submitSignUp. submitSignUp sends the request,
 * shows a blocking progress dialog and starts a 5-second timeout. The reply comes through
 * MessageDispatcher as action 126 in onResponse, which stores the new account in PreferenceStore
 * and OtpStatusProvider. It then opens a congratulations dialog that leads to profile creation or
 * HomeActivity. The submitting flag is shared by the button, the timeout and showNetworkError.
 */
package com.lantazo.ring;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lantazo.dispatch.MessageDispatcher;
import com.lantazo.dispatch.ResponseListener;
import com.lantazo.entities.UserProfile;
import com.lantazo.network.ServerResponse;
import com.lantazo.server.requests.DeviceTokenApi;
import com.lantazo.utils.AccountUtils;
import com.lantazo.utils.ActionLogger;
import com.lantazo.utils.CoinBalanceUtils;
import com.lantazo.utils.NetworkUtils;
import com.lantazo.utils.PasswordCheckerView;
import com.lantazo.utils.PreferenceStore;
import com.lantazo.utils.ResponseKeys;
import com.lantazo.utils.SessionUtils;
import com.lantazo.utils.SignUpData;
import com.lantazo.wallet.OtpStatusProvider;
import com.lantazo.ringme.HomeActivity;

import org.json.JSONObject;

public class SignUpConfirmActivity extends androidx.appcompat.app.AppCompatActivity
		implements View.OnClickListener, ResponseListener {

	Dialog dialog;
	PasswordCheckerView passwordChecker;
	EditText nameEdit;
	AlertDialog alertDialog;
	private TextView mobileText;
	private ProgressDialog progressDialog;
	AlertDialog confirmDialog;

	Button doneButton;
	SignUpData signUpData;
	/**
	 * True from a successful send until showNetworkError clears it, and only showNetworkError
	 * clears it here; while it is true, Done taps are ignored so the request is not sent twice.
	 */
	boolean submitting = false;

	/**
	 * Ring id from the incoming SignUpData; saveSession copies it back into signUpData and stores
	 * it as a number when it is not empty.
	 */
	String ringId = null;
	/**
	 * Read from SessionUtils in onCreate and written back to PreferenceStore by saveSession on
	 * every resume.
	 */
	String authServerIp = null;
	int comPort = 0;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Android requires requestWindowFeature before any content is set, so it must stay ahead
		// of setContentView or the call throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_signup_confirm);

		try {
			// A missing extra leaves signUpData null, and a wrongly typed one throws
			// ClassCastException, which is caught here; in both cases the null check below closes
			// the screen.
			signUpData = (SignUpData) getIntent().getSerializableExtra("signUpData");
		} catch (Exception e) {
			AppLog.printStackTrace("SignUpConfirmActivity", e);
		}

		if (signUpData == null) {
			finish();
			return;
		}

		ringId = signUpData.ringId;
		initViews();

		// Reset for each fresh sign-up, so onBackPressed acts as a normal back until the flag is
		// set true.
		PreferenceStore.putBoolean("prefCongratsViewed", false);

		// Subscribes to responseActions; onDestroy unsubscribes with the same array.
		MessageDispatcher.getInstance().addListener(responseActions, this);

		authServerIp = SessionUtils.getAuthServerIp();
		comPort = SessionUtils.getComPort();

		// A null or blank ring id starts FetchRingIdTask; saveSession skips storing the id while
		// it stays empty.
		if (ringId == null || ringId.trim().length() == 0) {
			new FetchRingIdTask(this).execute(new Void[0]);
		}
	}

	private void initViews() {
		mobileText = (TextView) findViewById(R.id.conf_signup_mobile_TV);
		nameEdit = (EditText) findViewById(R.id.r_signup_name_ET);
		passwordChecker = (PasswordCheckerView) findViewById(R.id.r_signup_password_PCV);
		doneButton = (Button) findViewById(R.id.r_signup_done_BTN);
		// Checks run in order: name first, then password strength. Only the first failure is
		// reported and its field focused. On success the stored encrypted password and the current
		// auth server are copied in with the new name and password before sending.
		doneButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!submitting) {
					if (nameEdit.getText().toString().length() == 0) {
						showMessage(getString(R.string.signup_error), getString(R.string.signup_enter_name));
						focusAndMoveCursorToEnd(nameEdit);
					} else if (!passwordChecker.isPasswordStrong) {
						showMessage(getString(R.string.signup_error), getString(R.string.signup_enter_password));
						passwordChecker.focusEditText();
					} else {
						signUpData.name = nameEdit.getText().toString().trim();
						signUpData.password = passwordChecker.getPassword();
						signUpData.lastSignedUppassword = PreferenceStore.getString("encrpt_password", null);
						signUpData.lastSignedUpAuthServerIp = SessionUtils.getAuthServerIp();
						submitSignUp();
					}
				}
			}
		});
		// While the sign-up data has no ring id, each edit builds one from the first two
		// space-separated words joined by a dot, and stops at the first empty word. Examples: "Ann
		// Lee Roe" gives "Ann.Lee"; "Ann  Lee" with two spaces splits into Ann, an empty word and
		// Lee, so it gives "Ann"; a leading space gives an empty id.
		nameEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				// Once a non-empty id is set, later edits leave it alone.
				if (signUpData.ringId == null || signUpData.ringId.trim().length() == 0) {
					String name = s.toString();
					String[] nameArr = name.split(" ");
					StringBuilder nameStr = new StringBuilder();

					for (int i = 0; i < 2 && i < nameArr.length && nameArr[i].length() != 0; i++) {
						if (nameStr.length() > 0) {
							nameStr.append('.');
						}
						nameStr.append(nameArr[i]);
					}

					signUpData.ringId = nameStr.toString();

				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// setText fires the text watcher above, so a preset name can also build the ring id here.
		if (signUpData.name != null && signUpData.name.length() > 0) {
			nameEdit.setText(signUpData.name);
			nameEdit.append("");
		} else {
			nameEdit.setText("");
		}

		if (!TextUtils.isEmpty(signUpData.mobileNumber) && !TextUtils.isEmpty(signUpData.dialingCode)) {
			mobileText.setText("(" + signUpData.dialingCode + ") " + signUpData.mobileNumber);
		} else {
			mobileText.setText("");
		}
	}

	final void submitSignUp() {
		// Without a connection nothing is sent and submitting stays false, so Done can be tapped
		// again.
		if (NetworkUtils.isConnectedToInternet(getApplicationContext()) == true) {
			try {
				DeviceTokenApi.sendSignUp(SignUpConfirmActivity.class.getSimpleName(),
						getApplicationContext(), signUpData);

				// Set only after sendSignUp returns; if sendSignUp throws, the catch shows a retry
				// message and the flag stays false.
				submitting = true;
				showProgress();

				// After 5000 ms, if submitting is still true, the progress dialog is closed and a
				// network error toast shown, which also re-enables Done.
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						if (submitting) {
							showNetworkError();
						}
					}
				}, 5000);
			} catch (Exception e) {
				showMessage("Error", "Please try again.");
			}
		} else {
			AccountUtils.showNoInternetMessage(getApplicationContext());
		}
	}

	final void showProgress() {
		// No second dialog is created while one is showing; the dialog is indeterminate and not
		// cancelable, so back cannot close it.
		if (progressDialog == null || !progressDialog.isShowing()) {
			progressDialog = ProgressDialog.show(this, getString(R.string.authorizing),
					getString(R.string.please_wait), true, false);
			progressDialog.setIndeterminate(true);
			progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.ringprogress));
		}

	}

	final void hideProgress() {
		// Dismiss errors are ignored; after a dismissal the field is nulled, so the next
		// showProgress builds a fresh dialog.
		try {
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		} catch (Exception e) {
		}
	}

	final void showNetworkError() {
		hideProgress();
		submitting = false;
		Toast.makeText(this, R.string.check_network, Toast.LENGTH_LONG).show();
	}

	@Override
	protected void onResume() {

		// Saves ringId, the auth server and the port on every resume, including the first one
		// after onCreate.
		saveSession();
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			default:
				break;
		}
	}

	private void showMessage(final String title, final String message) {
		try {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					showMessageDialog(title, message, false);
				}
			});
		} catch (Exception e) {
		}
	}

	/**
	 * With finish true, the title and message arguments are ignored: a fixed retry dialog is
	 * shown, and its OK button closes the activity. Otherwise a plain dialog with a Done button
	 * shows the given text.
	 */
	final void showMessageDialog(final String title, final String message, final boolean finish) {
		try {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (finish) {
						new AlertDialog.Builder(SignUpConfirmActivity.this).setTitle("Retry")
								.setMessage("Please try again")
								.setPositiveButton(getResources().getString(R.string.ok),
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(DialogInterface dialog, int which) {
												dialog.dismiss();
												finish();
											}
										}).show();
					} else {
						new AlertDialog.Builder(SignUpConfirmActivity.this).setTitle(title)
								.setMessage(message).setPositiveButton("Done", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						}).show();
					}
				}
			});
		} catch (Exception e) {
		}
	}

	/**
	 * Action codes routed to onResponse; 126 is the only case it handles.
	 */
	private int[] responseActions = { 126 };

	@Override
	public void onResponse(ServerResponse p) {
		// the response data carries the encrypted password, so only the action is logged
		AppLog.debug("SignUpConfirmActivity", "action = " + p.getAction());
		try {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					hideProgress();
				}
			});

			JSONObject jObject = p.getJsonObject();
			int event = p.getAction();
			switch (event) {
				case 126:

					String user_id = "";
					String user_name = "";
					// getBoolean throws when the success key is missing; the outer catch logs the
					// error and the tracking call below is skipped.
					if (jObject.getBoolean(ResponseKeys.SUCCESS) == true) {
						UserProfile user = new UserProfile();
						user_id = jObject.getString(ResponseKeys.RING_ID);
						user.setRingId(user_id);
						user_name = jObject.getString("nm");
						user.setFullName(user_name);
						// Mobile number and dialing code fall back to the values entered during
						// sign-up when the reply leaves them out.
						user.setMobileNumber(jObject.optString(ResponseKeys.MOBILE_NUMBER, signUpData.mobileNumber));
						user.setDialingCode(jObject.optString(ResponseKeys.DIALING_CODE, signUpData.dialingCode));
						AppLog.debug("SignUpConfirmActivity",
								"mSignUpData.ringID " + signUpData.ringId + " mSignUpData.mobile " + signUpData.mobileNumber
										+ " mSignUpData.mobileDialingCode " + signUpData.dialingCode);
						String encryptedPassword = jObject.optString(ResponseKeys.ENCRYPTED_PASSWORD, "");
						// A stored encrypted password is replaced only by a non-empty one; the
						// Done handler reads this key into lastSignedUppassword on the next
						// attempt.
						if (!TextUtils.isEmpty(encryptedPassword)) {
							PreferenceStore.putString("encrpt_password", encryptedPassword);
						}
						PreferenceStore.putString("pref_lst_sgnp_uId_rfr", user.getRingId());
						// the account that the sign-in (PasswordLessSignInActivity) signs in with
						PreferenceStore.putString("prefRingID", user.getRingId());
						// Marks the account for automatic login. Then hands OtpStatusProvider the
						// phone number, the dialing code followed directly by the number, and the
						// ring id.
						PreferenceStore.putBoolean("autologin", true);
						OtpStatusProvider.savePhoneNumber(signUpData.dialingCode + signUpData.mobileNumber);
						OtpStatusProvider.saveRingId(user.getRingId());

						ActionLogger.logAction("SignUpConfirmActivity", event, jObject);

						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// This runs on the UI thread, so the runOnUiThread inside
								// dismissSignUpDialog runs at once, and any earlier dialog is
								// closed before the field is reassigned.
								dismissSignUpDialog();
								try {
									dialog = new Dialog(SignUpConfirmActivity.this,
											R.style.FullHeightDialog);
									dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

									dialog.setContentView(R.layout.dialog_layout_signup_congratulations);

									Button createRingProfileButton = (Button) dialog
											.findViewById(R.id.signup_conf_create_ring_BTN);
									createRingProfileButton.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View v) {
											// Hiding the button keeps a second tap from opening
											// the profile page again before finish takes effect.
											v.setVisibility(View.GONE);
											CreateProfileActivity.gotoCreateProfilePage(SignUpConfirmActivity.this,
													false);
											finish();
										}
									});

									Button homeButton = (Button) dialog
											.findViewById(R.id.signup_conf_take_me_home_BTN);
									homeButton.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View v) {
											startActivity(new Intent(SignUpConfirmActivity.this,
													HomeActivity.class));
											finish();
										}
									});

									// Not cancelable, so the user must pick one of the two
									// buttons.
									dialog.setCancelable(false);
									dialog.show();
								} catch (Exception e) {
									e.printStackTrace();
									new AlertDialog.Builder(SignUpConfirmActivity.this)
											.setTitle("Congratulations")
											.setMessage("Registration Successful.")
											.setPositiveButton("Done", new DialogInterface.OnClickListener() {

												@Override
												public void onClick(DialogInterface dialog, int which) {
													CreateProfileActivity.gotoCreateProfilePage(
															SignUpConfirmActivity.this, false);
													finish();
												}
											})
											.show();
								}
							}
						});
					} else {
						// Shows the server's message; a missing message key throws and is logged
						// by the outer catch instead.
						showMessageDialog("Signup Error", jObject.getString(ResponseKeys.MESSAGE), false);
					}
					// rc, when present, is passed on as its decimal string, and otherwise as an
					// empty string; on failure user_id and user_name stay empty.
					String re = "";
					if (jObject.has("rc")) {
						re += jObject.optInt("rc");
					}
					CoinBalanceUtils.trackSignUp(signUpData.dialingCode, user_id, user_name, signUpData.signUpType, re,
							jObject.getBoolean(ResponseKeys.SUCCESS));

					break;
				default:
					break;
			}
		} catch (Exception e) {
			AppLog.info("SignUpConfirmActivity", "Exception - onReceivedMessage : " + e.toString());
		}
	}

	public void saveSession() {

		// Copies the field into signUpData on every call.
		signUpData.ringId = ringId;

		if (!TextUtils.isEmpty(ringId)) {
			// An empty ring id (none came with the sign-up data) waits for FetchRingIdTask's.
			PreferenceStore.putLong("pref_u_r_id", Long.parseLong(ringId));
		}
		PreferenceStore.putString("authServerIP", authServerIp);
		PreferenceStore.putInt("comPort", comPort);
	}

	/**
	 * Focuses the field and puts the cursor after its last character; selection errors are
	 * ignored.
	 */
	private void focusAndMoveCursorToEnd(EditText edit) {
		if (edit != null) {
			edit.requestFocus();
			edit.append("");
			try {
				edit.setSelection(edit.getText().length());
			} catch (Exception e) {
			}
		}
	}

	public void onAction(int event, Object obj) {
	}

	@Override
	protected void onDestroy() {
		MessageDispatcher.getInstance().removeListener(responseActions, this);
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// When the flag is true, back sends the whole task to the background instead of finishing
		// this screen.
		if (PreferenceStore.getBoolean("prefCongratsViewed", false)) {
			moveTaskToBack(true);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onPause() {
		// Hides the soft keyboard for whichever view has focus before the screen leaves the
		// foreground.
		if (getCurrentFocus() != null) {
			AccountUtils.hideKeyboard(SignUpConfirmActivity.this, getCurrentFocus());
		}
		super.onPause();
	}

	/**
	 * Posts the dismissal to the UI thread; the field is cleared only when the dialog was showing.
	 */
	final void dismissSignUpDialog() {
		try {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (dialog != null) {
						if (dialog.isShowing()) {
							dialog.dismiss();
							dialog = null;
						}
					}

				}
			});
		} catch (Exception e) {
		}
	}

	/**
	 * Starts the confirm screen with the given SignUpData as the signUpData extra and finishes the
	 * caller, so back does not return to it.
	 */
	public static void launch(Activity activity, SignUpData signUpData) {
		Intent intent = new Intent(activity, SignUpConfirmActivity.class);
		intent.putExtra("signUpData", signUpData);
		activity.startActivity(intent);
		activity.finish();
	}
}

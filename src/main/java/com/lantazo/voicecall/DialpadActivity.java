/*
 * Dial pad screen: keypad taps feed synthetic key events into the number field and play DTMF
 * tones, and every change re-evaluates whether the call, erase and clear buttons are enabled. A
 * typed number is callable when "21" plus the digits is a known identity in the session, or when a
 * result row has chosen a target through setTarget. The activity listens on MessageDispatcher for
 * the codes in actionCodes from onCreate until onDestroy. Presence replies refresh matching rows
 * in searchResults, and search replies (action 34) are applied only while they match the current
 * searchText.
 */
package com.lantazo.voicecall;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Handler;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.lantazo.dispatch.MessageDispatcher;
import com.lantazo.dispatch.ResponseListener;
import com.lantazo.account.session.SessionManager;
import com.lantazo.user.UserInfo;
import com.lantazo.network.ServerResponse;
import com.lantazo.ring.App;
import com.lantazo.ring.AppLog;
import com.lantazo.ring.R;
import com.lantazo.utils.ResponseKeys;
import com.lantazo.voicecall.adapter.ContactClickListener;
import com.lantazo.voicecall.adapter.ContactSelectListener;
import com.lantazo.voicecall.adapter.DialpadResultsAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DialpadActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener, ResponseListener,
		ContactClickListener, ContactSelectListener {
	String statusText;
	/**
	 * Utility id of a result row chosen through setTarget; 0 until then, and only values above 0
	 * enable calling.
	 */
	private long targetUtId;
	private FrameLayout dialerContainer;

	private TextView key0Label;
	private ImageView addUserButton;
	private TextView key1Label;
	private TextView key2Label;
	private TextView key3Label;
	private TextView key4Label;
	private TextView key5Label;
	private TextView key6Label;
	private TextView key7Label;
	private TextView key8Label;
	private TextView key9Label;

	ProgressBar progressBar;

	EditText numberInput;
	FloatingActionButton callFab;

	private LinearLayout eraseButton;
	private RelativeLayout callButton;
	private RelativeLayout clearButton;
	Animation showAnimation;
	Animation hideAnimation;

	RecyclerView resultsList;
	DialpadResultsAdapter resultsAdapter;

	private LinearLayoutManager layoutManager;
	/**
	 * Users found by the local search, keyed by utility id; a user matched twice keeps one map
	 * entry.
	 */
	HashMap<Long, UserInfo> usersById;
	/**
	 * The list handed to resultsAdapter in initViews, so changes to it show up only after
	 * refreshResults.
	 */
	ArrayList<UserInfo> searchResults;
	/**
	 * Compared case-insensitively with the search parameter of action 34 replies to drop replies
	 * for older text.
	 */
	String searchText;
	String targetIdentity;

	String logTag = DialpadActivity.class.getSimpleName();

	private ToneGenerator toneGenerator = null;

	/**
	 * The same array is passed to addListener and removeListener, so it must stay unchanged
	 * between onCreate and onDestroy.
	 */
	private int[] actionCodes = { 129, 4, 128, 34, 127, 3, 373, 327, 329, 328 };

	/**
	 * FLAG_ACTIVITY_NEW_TASK is needed because the start comes from the application context rather
	 * than from an activity.
	 */
	public static void launch() {
		Intent intent = new Intent(App.getContext(), DialpadActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		App.getContext().startActivity(intent);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Toast.makeText(this, " " + newConfig.orientation, Toast.LENGTH_SHORT).show();
	}

	public DialpadActivity() {
		super();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialpad_layout);
		// Listening starts before the views exist, so a reply that arrives early runs against
		// fields initViews has not yet set.
		MessageDispatcher.getInstance().addListener(actionCodes, this);
		usersById = new HashMap<Long, UserInfo>();
		searchResults = new ArrayList<UserInfo>();
		searchText = "";
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MessageDispatcher.getInstance().removeListener(actionCodes, this);
	}

	private void initViews() {
		showAnimation = AnimationUtils.loadAnimation(this, R.anim.translate_down_on);
		hideAnimation = AnimationUtils.loadAnimation(this, R.anim.translate_down_off);
		dialerContainer = (FrameLayout) findViewById(R.id.activity_dialer_frame_container);
		progressBar = (ProgressBar) findViewById(R.id.dialPadprogressBar);
		callButton = (RelativeLayout) findViewById(R.id.callBtn);
		callFab = (FloatingActionButton) findViewById(R.id.action_call_Btn);
		callFab.setOnClickListener(this);
		dialerContainer.setVisibility(View.VISIBLE);
		// Posting defers the runnable until the UI thread has finished the current setup pass.
		callButton.post(new LayoutReadyRunnable(this));

		// initKeypad assigns clearButton, so it has to run before the button states are set below,
		// or clearButton is still null there.
		initKeypad();

		numberInput = (EditText) findViewById(R.id.dialpad_Number);
		eraseButton = (LinearLayout) findViewById(R.id.erase_DialNum);

		eraseButton.setOnClickListener(this);
		callButton.setOnClickListener(this);

		eraseButton.setOnLongClickListener(new LongClickListener(this));

		resultsList = (RecyclerView) findViewById(R.id.dialPadrecyclerView);
		layoutManager = new LinearLayoutManager(DialpadActivity.this, LinearLayoutManager.VERTICAL, false);
		resultsList.setLayoutManager(layoutManager);
		resultsAdapter = new DialpadResultsAdapter(searchResults, this, this, this);
		resultsList.setAdapter(resultsAdapter);

		// The field starts empty and no target is set, so every action button starts dimmed and
		// disabled.
		callButton.setAlpha(0.5f);
		callButton.setEnabled(false);
		eraseButton.setAlpha(0.5f);
		eraseButton.setEnabled(false);
		clearButton.setAlpha(0.5f);
		clearButton.setEnabled(false);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// Volume 100 is the top of ToneGenerator's 0 to 100 range. playTone skips its call while
		// this field is still null.
		toneGenerator = new ToneGenerator(AudioManager.STREAM_RING, 100);

		Point point = new Point();
		getWindowManager().getDefaultDisplay().getSize(point);

		InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keypad is the input path, so the system keyboard is kept closed for the number
		// field.
		inputManager.hideSoftInputFromWindow(numberInput.getWindowToken(), 0);

		numberInput.setOnTouchListener(new KeyTouchListener(this));

		numberInput.addTextChangedListener(new SearchTextWatcher(this));

		resultsList.setOnTouchListener(new ResultsTouchListener(this));

	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// The restored text may differ from the empty start, so button states are recomputed from
		// it.
		updateButtonStates();
	}

	final void startLoadingContacts() {
		ContactLoadTask task = new ContactLoadTask(this);
		task.execute();
	}

	int pendingScroll = 0;

	/**
	 * Adds to searchResults without clearing it, so the returned flag also counts earlier entries.
	 * Example: key "2155501" with text "550" gives "55501", which matches, and the user is added
	 * unless its type is 3. A failing key, such as one shorter than two characters or one with no
	 * user, is logged and skipped. Either way the list is redrawn.
	 */
	private boolean performLocalSearch(String text) {
		boolean isUserFound = false;
		for (String key : SessionManager.getInstance(this).getIdentityMap().keySet()) {
			try {
				// identity keys carry a two-character prefix before the number
				if (key.substring(2).contains(text)) {
					UserInfo user = SessionManager.getInstance(this).getUserByIdentity(key);
					if (user.getUserType() != 3) {
						usersById.put(user.getUtId(), user);
						searchResults.add(user);
					}
				}
			} catch (Exception e) {
				AppLog.error(logTag, "performLocalSearch " + e.toString());
			}
		}
		AppLog.debug(logTag, " userids ==" + searchResults.size());

		if (searchResults.size() > 0) {
			isUserFound = true;
			refreshResults();
		} else {
			refreshResults();
		}
		return isUserFound;
	}

	/**
	 * Replies can come off the UI thread, so the adapter is updated through runOnUiThread.
	 */
	final void refreshResults() {
		runOnUiThread(new UpdateResultsRunnable(this));
	}

	/**
	 * Created while the activity is constructed, so its runnables run on the main thread;
	 * smoothScrollTo clears all of its pending work.
	 */
	final Handler handler = new Handler();

	private final int maxDigits = 8;

	private void initKeypad() {

		key0Label = (TextView) findViewById(R.id.key_0);
		key1Label = (TextView) findViewById(R.id.key_1);
		key2Label = (TextView) findViewById(R.id.key_2);
		key3Label = (TextView) findViewById(R.id.key_3);
		key4Label = (TextView) findViewById(R.id.key_4);
		key5Label = (TextView) findViewById(R.id.key_5);
		key6Label = (TextView) findViewById(R.id.key_6);
		key7Label = (TextView) findViewById(R.id.key_7);
		key8Label = (TextView) findViewById(R.id.key_8);
		key9Label = (TextView) findViewById(R.id.key_9);
		clearButton = (RelativeLayout) findViewById(R.id.key_C);
		addUserButton = (ImageView) findViewById(R.id.key_add_user);

		key0Label.setOnClickListener(this);
		key1Label.setOnClickListener(this);
		key2Label.setOnClickListener(this);
		key3Label.setOnClickListener(this);
		key4Label.setOnClickListener(this);
		key5Label.setOnClickListener(this);
		key6Label.setOnClickListener(this);
		key7Label.setOnClickListener(this);
		key8Label.setOnClickListener(this);
		key9Label.setOnClickListener(this);
		addUserButton.setOnClickListener(this);

		clearButton.setOnClickListener(this);

	}

	/**
	 * The key event goes through the EditText, so the digit lands at the cursor like a hardware
	 * key press.
	 */
	private void dispatchKeyCode(int keyCode) {
		KeyEvent evt = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
		numberInput.onKeyDown(keyCode, evt);
		updateButtonStates();
	}

	private void updateButtonStates() {
		// A known number, or a user tapped in the results (setTarget), can be called.
		if (SessionManager.getInstance(this).containsIdentity(
				"21" + numberInput.getText().toString()) || getTargetUtId() > 0) {
			callButton.setAlpha(1.0f);
			callButton.setEnabled(true);
		} else {
			callButton.setAlpha(0.5f);
			callButton.setEnabled(false);
		}
		// Trimming means a field holding only spaces counts as empty.
		if (numberInput.getText().toString().trim().length() > 0) {
			eraseButton.setAlpha(1.0f);
			eraseButton.setEnabled(true);
			clearButton.setAlpha(1.0f);
			clearButton.setEnabled(true);
		} else {
			eraseButton.setAlpha(0.5f);
			eraseButton.setEnabled(false);
			clearButton.setAlpha(0.5f);
			clearButton.setEnabled(false);
		}
	}

	private void playTone(int tone) {
		if (toneGenerator != null) {
			// Each tone plays for 100 milliseconds.
			toneGenerator.startTone(tone, 100);
		}
	}

	private void showDialer() {
		// The guard keeps a second tap from restarting the animation while the dialer is already
		// visible.
		if (dialerContainer.getVisibility() != View.VISIBLE) {
			showAnimation.setAnimationListener(new DialerShowListener(this));
			dialerContainer.setVisibility(View.VISIBLE);
			dialerContainer.startAnimation(showAnimation);
		}
	}

	final void hideDialer() {
		if (dialerContainer.getVisibility() == View.VISIBLE) {
			hideAnimation.setAnimationListener(new DialerHideListener(this));
			// Visibility changes before the animation starts, so the container counts as hidden
			// during the slide-out.
			dialerContainer.setVisibility(View.GONE);
			dialerContainer.startAnimation(hideAnimation);
		}
	}

	private void shrinkView(View view) {
		// Scales the view to nothing after a 30 ms delay; growView reverses it.
		view.animate().setStartDelay(30).scaleX(0.0f).scaleY(0.0f).start();

	}

	private void growView(View view) {
		view.animate().setStartDelay(30).scaleX(1.0f).scaleY(1.0f).start();
	}

	private void sendKeyDown(int keyCode) {
		// KEYCODE_BACK is never forwarded to the field. Button states are not updated here, so the
		// caller must do it.
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			KeyEvent evt = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
			numberInput.onKeyDown(keyCode, evt);
		}
	}

	@Override
	public void onClick(final View view) {
		switch (view.getId()) {
		// The floating button shrinks away while the dialer slides in.
		case R.id.action_call_Btn:
			shrinkView(callFab);
			showDialer();
			break;

		case R.id.key_1:
			dispatchKeyCode(KeyEvent.KEYCODE_1);
			playTone(ToneGenerator.TONE_DTMF_1);
			break;

		case R.id.key_2:
			dispatchKeyCode(KeyEvent.KEYCODE_2);
			playTone(ToneGenerator.TONE_DTMF_2);
			break;

		case R.id.key_3:
			dispatchKeyCode(KeyEvent.KEYCODE_3);
			playTone(ToneGenerator.TONE_DTMF_3);
			break;

		case R.id.key_4:
			dispatchKeyCode(KeyEvent.KEYCODE_4);
			playTone(ToneGenerator.TONE_DTMF_4);
			break;

		case R.id.key_5:
			dispatchKeyCode(KeyEvent.KEYCODE_5);
			playTone(ToneGenerator.TONE_DTMF_5);
			break;

		case R.id.key_6:
			dispatchKeyCode(KeyEvent.KEYCODE_6);
			playTone(ToneGenerator.TONE_DTMF_6);
			break;

		case R.id.key_7:
			dispatchKeyCode(KeyEvent.KEYCODE_7);
			playTone(ToneGenerator.TONE_DTMF_7);
			break;

		case R.id.key_8:
			dispatchKeyCode(KeyEvent.KEYCODE_8);
			playTone(ToneGenerator.TONE_DTMF_8);
			break;

		case R.id.key_9:
			dispatchKeyCode(KeyEvent.KEYCODE_9);
			playTone(ToneGenerator.TONE_DTMF_9);
			break;

		case R.id.key_add_user:
			hideDialer();
			break;

		case R.id.key_0:
			dispatchKeyCode(KeyEvent.KEYCODE_0);
			playTone(ToneGenerator.TONE_DTMF_0);
			break;

		// Deletes one character before the cursor.
		case R.id.key_C:
			sendKeyDown(KeyEvent.KEYCODE_DEL);
			playTone(ToneGenerator.TONE_PROP_BEEP);
			updateButtonStates();
			break;

		// Clears the whole number and reloads the contacts.
		case R.id.erase_DialNum:
			playTone(ToneGenerator.TONE_PROP_BEEP);
			numberInput.setText("");
			startLoadingContacts();
			updateButtonStates();
			break;

		// A number matching a known identity wins over a chosen target; if neither applies, the
		// tap does nothing.
		case R.id.callBtn: {

			String str = numberInput.getText().toString().trim();
			String friendId = "21" + str;
			if (SessionManager.getInstance(this).containsIdentity(friendId)) {
				long ftutId = SessionManager.getInstance(this).getUtIdByIdentity(friendId);
				UserInfo userInfo = SessionManager.getInstance(this).getUserByUtId(ftutId);

				AppLog.debug(logTag, "utid ==" + ftutId);
				// A matched identity is called with the user's full name.
				CallLauncher.startCall(ftutId, userInfo.getFullName(), this);
			} else if (getTargetUtId() > 0) {
				// A chosen target is called with its identity string in place of a name.
				CallLauncher.startCall(getTargetUtId(), targetIdentity, DialpadActivity.this);
			}
			AppLog.debug(logTag, "friendId ==" + friendId);
		}
			break;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		v.getId();
		// Returning false leaves the touch unconsumed, so normal handling continues.
		return false;
	}

	public long getTargetUtId() {
		return targetUtId;
	}

	/**
	 * Chosen from the results list; button states are refreshed so the call button can turn on.
	 */
	public void setTarget(long utId, String identity) {
		this.targetUtId = utId;
		this.targetIdentity = identity;
		updateButtonStates();
	}

	@Override
	public void onResponse(ServerResponse serverResponse) {
		try {
			// Replies with a status above 1 are ignored.
			if (serverResponse.getStatus() <= 1) {
				JSONObject jObj = serverResponse.getJsonObject();
				int actionCode = serverResponse.getAction();
				AppLog.debug(logTag, "actn = " + actionCode + "  msg=   " + jObj.toString());
				AppLog.debug(logTag, "=====================Aise searchText =" + searchText);

				switch (actionCode) {

				// Presence codes: every row with the reply's utId takes the friend map's presence,
				// or 0 when that id is not a friend.
				case 3:
				case 4:
				case 127:
				case 128:
				case 129:
				case 244:
				case 245:
				case 327:
				case 328:
				case 329:
				case 373:
				case 444:
				case 445: {
					AppLog.debug(logTag, actionCode + "");
					if (jObj.getBoolean(ResponseKeys.SUCCESS)) {
						// optLong returns 0 when utId is absent.
						final long ftutId = jObj.optLong("utId");
						final Map<Long, UserInfo> map = SessionManager.getInstance(this).getFriendMap();

						if (map.containsKey(ftutId)) {

							for (int i = 0; i < searchResults.size(); i++) {
								final UserInfo userInfo = searchResults.get(i);
								if (ftutId == userInfo.getUtId()) {
									userInfo.setPresence(map.get(ftutId).getPresence());
									resultsAdapter.updateItem(userInfo);
								}
							}

						} else {
							for (int i = 0; i < searchResults.size(); i++) {
								final UserInfo userInfo = searchResults.get(i);
								if (ftutId == userInfo.getUtId()) {
									userInfo.setPresence(0);
									resultsAdapter.updateItem(userInfo);
								}
							}
						}
					}
				}
					break;

				case 34:
					if (jObj.getBoolean(ResponseKeys.SUCCESS)) {
						String searchitem = jObj.getString(ResponseKeys.SEARCH_PARAM);
						// Only a reply for the text still being searched is shown.
						if (searchitem.equalsIgnoreCase(searchText)) {
							AppLog.debug(logTag, "=====================Aise");

							runOnUiThread(new SearchResultRunnable(this, jObj));
						}
					}
					break;
				}

			}
		} catch (Exception e) {
			// A reply missing success or the search parameter throws JSONException and ends up
			// here.
			AppLog.printStackTrace(logTag, e);
		}

	}

	@Override
	public void onLocalDataReceived(int eventType, Object object) {

	}

	@Override
	public void smoothScrollTo(int position) {
		AppLog.debug(logTag, " smoothScroll " + position);
		// Each call cancels the previous pending scroll, so after rapid calls only the last
		// position is scrolled to, 200 ms after that call.
		handler.removeCallbacksAndMessages(null);
		handler.postDelayed(new SmoothScrollRunnable(this, position), 200);
	}
}

/*
 * Builds the start form of the publisher screen. newInstance stores the user's full name as an
 * argument, and onCreateView inflates the form and puts that name into the title hint. The start
 * button copies the title and the two check boxes into the shared LiveSession, then hands control
 * to the host activity.
 */
package com.lantazo.live.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.lantazo.live.model.LiveSession;
import com.lantazo.ring.R;
import com.lantazo.user.UserInfo;

/**
 * The publisher screen's start step: the live's title and whether viewers may chat and call.
 * Start stores them in the live session and asks the screen to start the live.
 */
public class LiveStartFragment extends Fragment {

	/**
	 * Argument key for the full name, read back in onCreateView; the fragment must be made through
	 * newInstance, or getArguments() is null there.
	 */
	private static final String KEY_NAME = "name";

	private EditText titleInput;
	private CheckBox chatCheck;
	private CheckBox callCheck;

	public static LiveStartFragment newInstance(UserInfo userInfo) {
		LiveStartFragment fragment = new LiveStartFragment();
		Bundle args = new Bundle();
		args.putString(KEY_NAME, userInfo.getFullName());
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.live_publisher_start_fragment, container, false);
		titleInput = (EditText) view.findViewById(R.id.live_start_title);
		titleInput.setHint(getString(R.string.live_publisher_title_hint, getArguments().getString(KEY_NAME)));
		chatCheck = (CheckBox) view.findViewById(R.id.live_start_chat);
		callCheck = (CheckBox) view.findViewById(R.id.live_start_call);
		view.findViewById(R.id.live_start_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				start();
			}
		});
		return view;
	}

	private void start() {
		// The session is filled before startLive is called, so the host reads the new values. The
		// host activity must implement LiveStartListener, or the cast throws.
		LiveSession session = LiveSession.getInstance();
		// Trimmed, so a title of only spaces is stored as an empty string.
		session.setTitle(titleInput.getText().toString().trim());
		session.setChatEnabled(chatCheck.isChecked());
		session.setIncomingCallOn(callCheck.isChecked());
		((LiveStartListener) getActivity()).startLive();
	}
}

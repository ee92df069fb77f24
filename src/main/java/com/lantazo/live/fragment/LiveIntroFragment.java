/*
 * newInstance copies the name and image URL into the fragment's arguments, which the framework
 * restores when it recreates the fragment. onCreateView reads them back into the views. The button
 * hands control to the host through LiveStartListener.
 */
package com.lantazo.live.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lantazo.live.utils.LiveConstants;
import com.lantazo.ring.R;
import com.lantazo.user.UserInfo;

/**
 * The publisher screen's first step: the page going live, with its picture and name, and the
 * go-live button that moves the screen on to the start step.
 */
public class LiveIntroFragment extends Fragment {

	private static final String KEY_NAME = "name";
	private static final String KEY_IMAGE = "image";

	/**
	 * userInfo must not be null.
	 */
	public static LiveIntroFragment newInstance(UserInfo userInfo) {
		LiveIntroFragment fragment = new LiveIntroFragment();
		Bundle args = new Bundle();
		args.putString(KEY_NAME, userInfo.getFullName());
		args.putString(KEY_IMAGE, userInfo.getProfileImageUrl());
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.live_publisher_intro_fragment, container, false);
		((TextView) view.findViewById(R.id.live_intro_name)).setText(getArguments().getString(KEY_NAME));
		LiveConstants.loadImage(getArguments().getString(KEY_IMAGE),
				(ImageView) view.findViewById(R.id.live_intro_image));
		// The host activity must implement LiveStartListener, or the tap throws
		// ClassCastException.
		view.findViewById(R.id.live_intro_go_live).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((LiveStartListener) getActivity()).showLiveStarting();
			}
		});
		return view;
	}
}

/*
 * onCreateView reads the arguments into fields that onClick uses later, and fills in the name,
 * picture and optional live time. The call buttons show only when the user is not the signed-in
 * user and the host is a LiveStreamingBaseActivity. A tap on either button maps it to a call type,
 * forwards it to the host and closes the card.
 */
package com.lantazo.live.dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantazo.account.session.SessionManager;
import com.lantazo.live.LiveStreamingBaseActivity;
import com.lantazo.live.utils.LiveConstants;
import com.lantazo.ring.R;

/**
 * A live user's card over a live screen: picture, name and, for a publisher, how long the live
 * has been running. For another user it offers an audio and a video live call, which the screen
 * places through startLiveCall.
 *
 * Arguments: "utId", "userName", "pro_img", "user_role_id" and, once a start time is known,
 * "publisherLiveActiveTime" (milliseconds).
 */
public class ProfilePicDialog extends DialogFragment implements View.OnClickListener {

	private long utId;
	private String userName;
	private String imageUrl;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.live_profile_pic_dialog, container, false);
		// Missing arguments count as an empty bundle, which gives utId 0 and empty strings for the
		// name and picture.
		Bundle args = getArguments() == null ? new Bundle() : getArguments();
		utId = args.getLong("utId");
		userName = args.getString("userName", "");
		imageUrl = args.getString("pro_img", "");
		((TextView) view.findViewById(R.id.profile_pic_name)).setText(userName);
		TextView activeTime = (TextView) view.findViewById(R.id.profile_pic_active_time);
		// containsKey is checked rather than the value, so a time of 0 still shows as "0:00:00",
		// while a missing key hides the line.
		if (args.containsKey("publisherLiveActiveTime")) {
			activeTime.setVisibility(View.VISIBLE);
			activeTime.setText(formatDuration(args.getLong("publisherLiveActiveTime")));
		} else {
			activeTime.setVisibility(View.GONE);
		}
		// Trims the URL and turns each space into %20; " a b.jpg " becomes "a%20b.jpg".
		String url = imageUrl == null ? "" : imageUrl.trim().replaceAll(" ", "%20");
		LiveConstants.loadImage(url, (ImageView) view.findViewById(R.id.profile_pic_image));
		boolean other = !SessionManager.getInstance(getActivity()).isMyUtId(utId)
				&& getActivity() instanceof LiveStreamingBaseActivity;
		View audio = view.findViewById(R.id.profile_pic_audio_call);
		View video = view.findViewById(R.id.profile_pic_video_call);
		audio.setVisibility(other ? View.VISIBLE : View.GONE);
		video.setVisibility(other ? View.VISIBLE : View.GONE);
		audio.setOnClickListener(this);
		video.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		// Only the video button gives 2; any other clicked view, here the audio button, gives 1.
		int callType = v.getId() == R.id.profile_pic_video_call ? 2 : 1;
		// The card closes even when the host cannot place calls.
		if (getActivity() instanceof LiveStreamingBaseActivity) {
			((LiveStreamingBaseActivity) getActivity()).startLiveCall(utId, userName, imageUrl == null ? "" : imageUrl,
					callType);
		}
		dismiss();
	}

	/** Milliseconds as h:mm:ss; 3 723 000 gives "1:02:03". A negative time counts as 0. */
	public static String formatDuration(long millis) {
		// Hours are not capped at 24: 90 000 000 ms gives "25:00:00".
		long seconds = Math.max(0L, millis) / 1000;
		return String.format(java.util.Locale.US, "%d:%02d:%02d", seconds / 3600, (seconds / 60) % 60, seconds % 60);
	}
}

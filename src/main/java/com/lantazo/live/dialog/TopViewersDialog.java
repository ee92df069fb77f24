/*
 * onCreateView asks the host for the list named by the arguments and shows one row per user, using
 * the user's name. The LiveFollower list and the adapter's rows stay in the same order, so a row's
 * position indexes both. setViewers replaces both lists together. A tap builds a ProfilePicDialog
 * from that user's data and passes user_role_id on to it.
 */
package com.lantazo.live.dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lantazo.live.LiveStreamingBaseActivity;
import com.lantazo.live.model.LiveFollower;
import com.lantazo.ring.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of a live's viewers, top contributors or donors over a live screen, as the screen
 * knows them; a tap on a row opens that user's card.
 *
 * Arguments: "dialog_title", "user_role_id" and the list it shows: "for_top_contributor",
 * "for_donnation", "for_donnation_contributor".
 */
public class TopViewersDialog extends DialogFragment implements AdapterView.OnItemClickListener {

	/**
	 * Kept in the same order as the adapter's rows; onItemClick relies on that index.
	 */
	private final List<LiveFollower> viewers = new ArrayList<>();
	private ArrayAdapter<String> adapter;
	private TextView emptyView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.live_top_viewers_dialog, container, false);
		Bundle args = getArguments() == null ? new Bundle() : getArguments();
		((TextView) view.findViewById(R.id.top_viewers_title)).setText(args.getString("dialog_title", ""));
		emptyView = (TextView) view.findViewById(R.id.top_viewers_empty);
		ListView list = (ListView) view.findViewById(R.id.top_viewers_list);
		adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, new ArrayList<String>());
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		// With any other host the list stays as it is, empty unless setViewers has run, and an
		// empty list shows the empty view.
		if (getActivity() instanceof LiveStreamingBaseActivity) {
			viewers.clear();
			viewers.addAll(((LiveStreamingBaseActivity) getActivity()).getViewers(listType()));
		}
		showViewers();
		return view;
	}

	/** Which list the arguments ask for: 0 viewers, 1 top contributors, 2 donation page, 3 donors. */
	public int listType() {
		Bundle args = getArguments() == null ? new Bundle() : getArguments();
		// The order of the checks sets the priority when several flags are set: with both
		// "for_donnation" and "for_top_contributor" true, the result is 2.
		if (args.getBoolean("for_donnation_contributor")) {
			return 3;
		}
		if (args.getBoolean("for_donnation")) {
			return 2;
		}
		if (args.getBoolean("for_top_contributor")) {
			return 1;
		}
		return 0;
	}

	/** Replaces the rows shown, for example when the live reports a new viewer list. */
	public void setViewers(List<LiveFollower> newViewers) {
		viewers.clear();
		viewers.addAll(newViewers);
		showViewers();
	}

	private void showViewers() {
		// Before the view exists, the rows are only stored. onCreateView shows them, but with a
		// LiveStreamingBaseActivity host it first replaces them with the host's list.
		if (adapter == null) {
			return;
		}
		// Rows are rebuilt in full each time rather than compared with the old ones.
		adapter.clear();
		for (LiveFollower viewer : viewers) {
			adapter.add(viewer.getName());
		}
		adapter.notifyDataSetChanged();
		emptyView.setVisibility(viewers.isEmpty() ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		LiveFollower viewer = viewers.get(position);
		ProfilePicDialog dialog = new ProfilePicDialog();
		Bundle bundle = new Bundle();
		bundle.putLong("utId", viewer.getUserId());
		bundle.putString("userName", viewer.getName());
		bundle.putString("pro_img", viewer.getImageUrl());
		// A missing argument or missing arguments give 0.
		bundle.putLong("user_role_id", getArguments() == null ? 0L : getArguments().getLong("user_role_id"));
		dialog.setArguments(bundle);
		dialog.show(getFragmentManager(), null);
	}
}

/*
 * Shows the live categories held in the shared LiveConstants.roomMap, ordered by live count with
 * temporary rooms last. loadInitialRooms sends both the room-list request and the per-room count
 * request and arms a 10-second timeout; onCreate then fills the list at once from whatever roomMap
 * already holds. A 2007 reply is passed to CountryParser.parseRoomList and then given any counts
 * already stored in viewerCounts. A 2014 reply records counts, drops temporary rooms whose count
 * is below 1, and rebuilds and sorts the rooms list from roomMap. Each reply posts a runnable to
 * the UI thread.
 */
package com.lantazo.live;

import android.os.Bundle;
import android.os.Handler;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lantazo.dispatch.MessageDispatcher;
import com.lantazo.dispatch.ResponseListener;
import com.lantazo.live.adapter.CategoryAdapter;
import com.lantazo.live.model.CountryParser;
import com.lantazo.live.data.LiveRoom;
import com.lantazo.live.request.LiveMessageBuilder;
import com.lantazo.live.utils.LiveConstants;
import com.lantazo.network.ServerResponse;
import com.lantazo.ring.AppLog;
import com.lantazo.ring.R;
import com.lantazo.ring.ui.CustomLinearLayoutManager;
import com.lantazo.utils.ResponseKeys;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class LiveRoomListActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {

	public static String TAG = "LiveRoomListActivity";
	private int[] listenedActions = { 2007, 2014 };
	SwipeRefreshLayout swipeRefresh;
	private RecyclerView recyclerView;
	ProgressBar progressBar;
	private View noDataView;
	private NestedScrollView scrollView;

	private CategoryAdapter adapter;
	ArrayList<LiveRoom> rooms;

	private Handler handler = new Handler();

	boolean isLoading = false;
	private boolean isInitialRequest = false;
	private TextView titleView;
	/**
	 * Counts from 2014 replies, keyed by room id, kept so that rooms from a 2007 reply that
	 * arrives later still receive their counts.
	 */
	HashMap<Long, Long> viewerCounts = new HashMap<Long, Long>();

	final void loadInitialRooms() {
		if (!isLoading) {
			AppLog.debug(TAG, "Initial Requesting...");
			LiveMessageBuilder.requestRoomList(LiveConstants.ROOM_LIST_PARAM);
			// Both requests go out together and their replies may arrive in either order;
			// viewerCounts covers the case where the counts come first.
			LiveMessageBuilder.requestRoomCounts();
			swipeRefresh.setRefreshing(true);
			scheduleTimeout();
			isLoading = true;
			isInitialRequest = true;
		}
	}

	private void scheduleTimeout() {
		if (handler != null) {
			// Each call posts a new RoomListTimeoutRunnable to run 10000 ms later.
			handler.postDelayed(new RoomListTimeoutRunnable(this), 10000);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.live_room_list_activity);
		MessageDispatcher.getInstance().addListener(listenedActions, this);
		// rooms exists before bindViews, which gives it to the CategoryAdapter. loadCachedRooms
		// runs after bindViews because finishRefresh touches the adapter and the views.
		rooms = new ArrayList<>();
		bindViews();
		loadInitialRooms();
		updateEmptyView();
		loadCachedRooms();

	}

	private void loadCachedRooms() {
		this.rooms.clear();
		if (LiveConstants.roomMap.size() > 0) {
			this.rooms.addAll(LiveConstants.roomMap.values());
			sortRooms();
			// finishRefresh clears isLoading and stops the spinner, so with a non-empty cache a
			// swipe can send both requests again before their replies arrive.
			finishRefresh();
		}

	}

	private void bindViews() {
		progressBar = (ProgressBar) findViewById(R.id.live_data_loading);
		noDataView = findViewById(R.id.noDataViewLSF);
		scrollView = (NestedScrollView) findViewById(R.id.fragment_scrollview);
		findViewById(R.id.discover_back).setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.live_title_text);
		titleView.setText("Live Categories");
		recyclerView = (RecyclerView) findViewById(R.id.most_viewed_rv);
		adapter = new CategoryAdapter(this, rooms, 1);

		recyclerView.setNestedScrollingEnabled(false);
		recyclerView.setHasFixedSize(true);
		CustomLinearLayoutManager lm = new CustomLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		recyclerView.setLayoutManager(lm);
		recyclerView.setAdapter(adapter);

		swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swiperefresh);
		swipeRefresh.setColorSchemeResources(R.color.ringIDColor, R.color.ringIDColor, R.color.ringIDColor);
		swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				loadInitialRooms();
			}
		});

	}

	public void updateEmptyView() {
		if ((adapter != null) && (adapter.getDataCount() > 0)) {
			noDataView.setVisibility(View.GONE);
		} else {
			noDataView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onLocalDataReceived(int action, Object data) {
	}

	final void sortRooms() {
		try {

			// Higher counts first; temporary rooms after the others
			Collections.sort(rooms, new Comparator<LiveRoom>() {

				@Override
				public int compare(LiveRoom room1, LiveRoom room2) {
					if (room1.isTemporary()) {
						if (room2.isTemporary()) {
							// Example: counts of 9 and 5 give a val of 4, so the room with 9 sorts
							// first. The sign is mapped to -1, 1 or 0 rather than casting the long
							// difference to int, which could change its sign.
							long val = room1.getLiveCount() - room2.getLiveCount();
							return ((val > 0) ? -1 : (val < 0) ? 1 : 0);
						} else {
							// A temporary room compared with a non-temporary one sorts after it,
							// whatever the counts.
							return 1;
						}
					} else if (room2.isTemporary()) {
						return -1;
					} else {
						long val = room1.getLiveCount() - room2.getLiveCount();
						return ((val > 0) ? -1 : (val < 0) ? 1 : 0);
					}
				}

			});
		} catch (Exception e) {
			AppLog.error(TAG, "sortRoomList " + e.toString());
		}
	}

	final void finishRefresh() {
		if (swipeRefresh != null) {
			swipeRefresh.setRefreshing(false);
		}
		if (adapter != null) {
			adapter.refreshData();
		}
		isLoading = false;
		progressBar.setVisibility(View.GONE);
		updateEmptyView();
	}

	@Override
	public void onResponse(ServerResponse response) {
		try {
			JSONObject jObj = response.getJsonObject();
			int action = response.getAction();
			AppLog.debug(TAG, " action == " + action + jObj.toString());
			switch (action) {
				case 2007: {
					// getBoolean throws when success is missing, and the outer catch logs it; a
					// reply without the list key is ignored.
					if (jObj.getBoolean(ResponseKeys.SUCCESS) && jObj.has(LiveConstants.KEY_LIST)) {
						CountryParser.parseRoomList(jObj);
						AppLog.debug(TAG, "ACTION_GET_TAG_SUGGESTIONS ROOM_LIST = " + rooms.size());
						// Apply counts that arrived before the room list
						if (viewerCounts.size() > 0) {
							// Each room in roomMap with a stored count receives it, and the inner
							// try keeps one failing room from stopping the loop.
							for (Long roomId : LiveConstants.roomMap.keySet()) {
								try {
									if (viewerCounts.containsKey(roomId)) {
										LiveConstants.roomMap.get(roomId).setLiveCount(viewerCounts.get(roomId));
									}
								} catch (Exception e) {
									AppLog.error(TAG, "onReceivedMessage ACTION_GET_ROOM_LIST " + e.toString());
								}
							}
						}

						runOnUiThread(new RoomListUpdateRunnable(this));
					}
					break;
				}
				case 2014: {
					if (jObj.optBoolean(ResponseKeys.SUCCESS)) {
						AppLog.debug(TAG, " ACTION_GET_ROOM_WISE_COUNT:  " + LiveConstants.roomMap.size());
						JSONArray arr = jObj.optJSONArray(LiveConstants.KEY_LIST);
						// optJSONArray returns null when the list is absent, so arr.length()
						// throws and the outer catch ends the handling.
						for (int i = 0; i < arr.length(); i++) {
							JSONObject roomObj = (JSONObject) arr.get(i);
							Long roomId = roomObj.optLong(LiveConstants.KEY_CATEGORY_ID);
							long count = roomObj.optLong(LiveConstants.KEY_LIVE_COUNT);
							// Counts are kept even for rooms not yet in roomMap, so a later 2007
							// reply can apply them.
							viewerCounts.put(roomId, count);
							if (LiveConstants.roomMap.containsKey(roomId)) {
								LiveRoom room = LiveConstants.roomMap.get(roomId);
								// A temporary room with a count of 0 or less is dropped from
								// roomMap; every other known room takes the new count.
								if (room.isTemporary() && count < 1) {
									LiveConstants.roomMap.remove(roomId);
								} else {
									room.setLiveCount(count);
									LiveConstants.roomMap.put(roomId, room);
								}
							}
						}

						// rooms is rebuilt and sorted here in onResponse, before
						// RoomCountUpdateRunnable is posted to the UI thread.
						this.rooms.clear();
						if (LiveConstants.roomMap.size() > 0) {
							this.rooms.addAll(LiveConstants.roomMap.values());
							sortRooms();
						}
						runOnUiThread(new RoomCountUpdateRunnable(this));
					}
					break;
				}

			}
		} catch (Exception e) {
			AppLog.error(TAG, "Error on Receive - " + e.getMessage());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.discover_back:
				finish();
				break;
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		swipeRefresh.removeCallbacks(null);
		// Stops dispatcher callbacks for actions 2007 and 2014 once the activity is destroyed.
		MessageDispatcher.getInstance().removeListener(listenedActions, this);

	}
}

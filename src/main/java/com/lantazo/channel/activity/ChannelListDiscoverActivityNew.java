/*
 * Lists channel categories for a room (type 1) or a country (type 2), built either from the shared
 * static LiveChannelCache or from a paged server request. onCreate registers for action codes 2032
 * (channel list pages) and 2022 (subscription results) with ActionDispatcher, and onDestroy
 * unregisters the same array. Each 2032 page whose packet id matches the Paginator is parsed into
 * the cache, and once all pages have arrived a completion runnable is posted to the UI thread. The
 * requesting flag, the 10-second timeout and finishLoading together bound each load.
 */
package com.lantazo.channel.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lantazo.channel.utils.adapter.ChannelCategoryAdapter;
import com.lantazo.channel.utils.model.ChannelInfo;
import com.lantazo.channel.utils.model.ChannelCategory;
import com.lantazo.channel.utils.ChannelRequests;
import com.lantazo.channel.utils.api.ChannelParser;
import core.network.dispatch.ActionReceiveListener;
import core.network.dispatch.ActionDispatcher;
import com.lantazo.live.utils.LiveChannelCache;
import com.lantazo.live.utils.LiveConstants;
import core.net.model.ActionMessage;
import com.lantazo.paging.Paginator;
import com.lantazo.ring.AppLog;
import com.lantazo.ring.R;
import com.lantazo.utils.ActivityTransitions;
import com.lantazo.utils.ResponseKeys;
import com.lantazo.utils.TransitionType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import org.json.JSONObject;

public class ChannelListDiscoverActivityNew extends AppCompatActivity implements View.OnClickListener, ActionReceiveListener {

	ChannelCategoryAdapter adapter;
	private FrameLayout backButton;
	private SwipeRefreshLayout swipeRefresh;
	private RecyclerView channelRecyclerView;
	private TextView noDataView, titleText;
	private int type;
	private int roomId = 0;
	private String roomName = "", country = "";

	/**
	 * This is the adapter's backing list, changed in place so notifyDataSetChanged picks up the
	 * edits.
	 */
	ArrayList<ChannelCategory> channelList = new ArrayList<>();
	/**
	 * Reused containers for the live group (channel type 3) and the media group filled by
	 * buildCategories; 2022 messages edit channels of the live group.
	 */
	ChannelCategory featuredCategory = new ChannelCategory();
	ChannelCategory mediaCategory = new ChannelCategory();

	/**
	 * The same array is used to register and unregister, so the two calls always cover the same
	 * codes.
	 */
	private int[] actionCodes = { 2032, 2022 };

	private boolean requesting = false;
	private Handler handler = new Handler();
	boolean initialRequest = false;
	/**
	 * Holds the current request's packet id and page progress; responses with another packet id
	 * are dropped in onReceivedMessage.
	 */
	private Paginator tracker = new Paginator();

	private boolean fromRoomSearch = false;

	/**
	 * Launches in room mode (type 1) with the id and name that readIntentExtras reads back.
	 */
	public static void start(Activity activity, int roomId, String roomName) {
		Intent intent = new Intent(activity, ChannelListDiscoverActivityNew.class);
		intent.putExtra("type", 1);
		intent.putExtra("rmid", roomId);
		intent.putExtra("rn", roomName);
		ActivityTransitions.startActivity(activity, intent, 0, TransitionType.RIGHT_TO_LEFT);
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.channel_streaming_fragment);
		ActionDispatcher.getInstance().addActionReceiveListener(actionCodes, this);
		readIntentExtras();
		initViews();
		// An empty cache triggers a network fetch; otherwise the list is built from the cache with
		// no request. updateEmptyView then shows the no-data text until the adapter has items.
		if (LiveChannelCache.categories.size() == 0) {
			requestChannels();
		} else {
			loadCachedChannels();
		}
		updateEmptyView();
	}

	final void loadCachedChannels() {
		if (LiveChannelCache.categories.size() > 0) {
			// Category mode splits the cached entry for this room into live and media groups. The
			// other mode takes every cached category with a positive type, sorts them, and then
			// puts the live category first.
			if (isCategory) {
				if (LiveChannelCache.categories.containsKey(roomId)) {
					ArrayList<ChannelInfo> tempList = LiveChannelCache.categories.get(roomId).getChannels();
					buildCategories(tempList);
				}
			} else {
				for (Map.Entry<Integer, ChannelCategory> entry : LiveChannelCache.categories.entrySet()) {
					ChannelCategory tempCategory = entry.getValue();
					if (tempCategory.getType() > 0) {
						channelList.add(tempCategory);
					}
				}
				sortChannels(channelList);
				// The live category is relabelled with the localized live_channel_txt and placed
				// at index 0 only when it has channels.
				if (LiveChannelCache.categories.containsKey(LiveConstants.LIVE_CATEGORY_ID)) {
					ChannelCategory tempFCategory = LiveChannelCache.categories.get(LiveConstants.LIVE_CATEGORY_ID);
					tempFCategory.setName(getResources().getString(R.string.live_channel_txt));
					if (tempFCategory.getChannels().size() > 0) {
						channelList.add(0, tempFCategory);
					}
				}
			}
			refreshList();
		}
	}

	public void updateEmptyView() {
		if (null != adapter && adapter.getItemCount() > 0) {
			noDataView.setVisibility(View.GONE);
		} else {
			noDataView.setVisibility(View.VISIBLE);
		}
	}

	final void requestChannels() {
		if (!requesting) {
			AppLog.debug("ChannelListDiscoverActivityNew", "Initial Requesting...");
			// The shared cache is cleared first so the pages parsed in onReceivedMessage rebuild
			// it from scratch.
			LiveChannelCache.categories.clear();
			sendRequest();
			swipeRefresh.setRefreshing(true);
			scheduleTimeout();
			// The flag is set after sending and blocks repeat calls, such as swipe refreshes,
			// until finishLoading clears it.
			requesting = true;
			initialRequest = true;
		}
	}

	private void scheduleTimeout() {
		if (handler != null) {
			// Fires timeoutTask 10 000 ms later; onDestroy removes it with every other pending
			// message on this handler.
			handler.postDelayed(timeoutTask, 10 * 1000);
		}
	}

	Runnable timeoutTask = new TimeoutRunnable(this);

	/**
	 * Ends a load by stopping the spinner, allowing new requests, clearing paging state and
	 * re-checking the empty view.
	 */
	final void finishLoading() {
		if (swipeRefresh != null) {
			swipeRefresh.setRefreshing(false);
		}
		requesting = false;
		tracker.reset();
		updateEmptyView();
	}

	private void refreshList() {
		// Notifies only when there is data, but finishLoading runs either way.
		if (null != adapter && channelList.size() > 0) adapter.notifyDataSetChanged();
		finishLoading();
	}

	private void sendRequest() {
		// Asks for up to 100 entries from offset 0; the reply may span several pages, reported
		// through pageInfo.
		int pageCount = 100;
		String request = "";
		switch (type) {
		case 1:
			// Type 1 searches by room id; type 2 searches by country with -1 as the room. Any
			// other type leaves the request empty, and it is still passed to the tracker.
			request = ChannelRequests.getChannelSearchList(0, pageCount, null, null, roomId);
			break;
		case 2:
			request = ChannelRequests.getChannelSearchList(0, pageCount, null, country, -1);
			break;
		}
		tracker.send(request);
	}

	private void readIntentExtras() {
		type = getIntent().getExtras().getInt("type");
		switch (type) {
		case 1:
			// Falls back to room id 1 if the extra is absent.
			roomId = getIntent().getIntExtra("rmid", 1);
			roomName = getIntent().getStringExtra("rn");
			fromRoomSearch = getIntent().getBooleanExtra("FROM_ROOM_SEARCH", false);
			break;
		case 2:
			country = getIntent().getExtras().getString("country");
			break;
		}
	}

	private void initViews() {
		noDataView = (TextView) findViewById(R.id.noDataView);
		findViewById(R.id.header_layout).setVisibility(View.VISIBLE);
		swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swiperefresh);
		swipeRefresh.setColorSchemeResources(R.color.ringIDColor, R.color.ringIDColor, R.color.ringIDColor);

		backButton = (FrameLayout) findViewById(R.id.discover_back);
		backButton.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.live_title_text);
		titleText.setText(roomName);

		channelRecyclerView = (RecyclerView) findViewById(R.id.channel_category_rv);
		channelRecyclerView.setHasFixedSize(true);
		// Any room name other than "top" (case-insensitive) switches to category mode with
		// spanCount 3. For a type 2 launch roomName keeps its "" default, so that launch also uses
		// category mode.
		if (!roomName.equalsIgnoreCase("top")) {
			spanCount = 3;
			isCategory = true;
		}
		// The list is always vertical; spanCount only goes to the adapter.
		RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		channelRecyclerView.setLayoutManager(layoutManager);
		adapter = new ChannelCategoryAdapter(this, channelList, spanCount);
		channelRecyclerView.setAdapter(adapter);

		swipeRefresh.setOnRefreshListener(new RefreshListener(this));
	}

	int spanCount = 1;
	boolean isCategory = false;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.discover_back:
			ActivityTransitions.finishActivity(this, TransitionType.LEFT_TO_RIGHT);
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		ActivityTransitions.finishActivity(this, TransitionType.LEFT_TO_RIGHT);
	}

	private void sortChannels(ArrayList<ChannelCategory> channelList) {
		if (null != channelList && channelList.size() > 0) {
			// Sorts in place; a null or empty list is left untouched.
			Collections.sort(channelList, new CategoryComparator(this));
		}
	}

	// Type 3 channels go into the live category, all others into the media category.
	private void buildCategories(ArrayList<ChannelInfo> tempList) {
		featuredCategory.setId(LiveConstants.LIVE_CATEGORY_ID);
		featuredCategory.setName(getString(R.string.live_channel_txt));
		mediaCategory.setId(roomId);
		mediaCategory.setName(getString(R.string.media_channel_text));
		for (ChannelInfo tempChannel : tempList) {
			if (tempChannel.getType() == 3) featuredCategory.getChannels().add(tempChannel);
			else mediaCategory.getChannels().add(tempChannel);
		}
		// Each group is added only if it has channels, live at index 0 and media at the end. For
		// example, channel types 3, 1, 3 give a live group of two and a media group of one.
		if (featuredCategory.getChannels().size() > 0) channelList.add(0, featuredCategory);
		if (mediaCategory.getChannels().size() > 0) channelList.add(mediaCategory);
	}

	@Override
	public void onReceivedMessage(ActionMessage message) {
		try {
			JSONObject jObj = message.getJsonObject();
			switch (message.getAction()) {
			case 2032:
				// optBoolean yields false when the key is missing, so such a response takes the
				// error branch.
				boolean success = jObj.optBoolean(ResponseKeys.SUCCESS);
				if (success) {
					// Ignore responses that belong to an older request
					if (!tracker.getPacketId().equals(message.getClientPacketID())) {
						AppLog.debug("ChannelListDiscoverActivityNew", "RETURNED");
						return;
					}
					ChannelParser.parseCategories(jObj, LiveChannelCache.categories);
					// A missing page info defaults to "1/1", so the response counts as one
					// complete page.
					String pageInfo = jObj.optString(ResponseKeys.PAGE_INFO, "1/1");
					tracker.onPageReceived(message.getClientPacketID(), pageInfo);
					if (tracker.isComplete()) {
						// UI work is posted with runOnUiThread because this callback may not run
						// on the main thread.
						runOnUiThread(new CompleteRunnable(this));
					}
				} else {
					runOnUiThread(new ErrorRunnable(this));
				}
				break;
			case 2022:
				try {
					if (jObj.has(ResponseKeys.SUCCESS)) {
						// Updates apply only to the live group; while it is empty, every 2022
						// message is ignored, including failure messages.
						if (null != featuredCategory && featuredCategory.getChannels().size() > 0) {
							boolean sSuccess = jObj.getBoolean(ResponseKeys.SUCCESS);
							if (sSuccess) {
								if (jObj.has("chnlId")) {
									String chId = jObj.optString("chnlId");
									int subVal = jObj.optInt("subVal");
									AppLog.debug("ChannelListDiscoverActivityNew",
											"SUBSCRIBE value " + subVal);
									for (int i = 0; i < featuredCategory.getChannels().size(); i++) {
										AppLog.debug("ChannelListDiscoverActivityNew",
												"SUBSCRIBE check " + featuredCategory.getChannels().get(i).getChannelId() + " = " + chId);
										if (featuredCategory.getChannels().get(i).getChannelId().equalsIgnoreCase(chId)) {
											AppLog.debug("ChannelListDiscoverActivityNew", "SUBSCRIBE found ");
											// subVal 2 sets the subscribe time to 0 and subVal 1
											// sets it to the current time; other values change
											// nothing but still trigger the refresh.
											if (subVal == 2) featuredCategory.getChannels().get(i)
											        .setSubscribeTime(0);
											else if (subVal == 1) featuredCategory.getChannels().get(i)
											        .setSubscribeTime(System.currentTimeMillis());
											// The loop stops at the first channel whose id
											// matches, compared case-insensitively.
											break;
										}
									}
								}
								runOnUiThread(new RefreshRunnable(this));
							} else {
								if (jObj.has("msg")) {
									String mss = jObj.getString("msg");
									runOnUiThread(new ToastRunnable(this, mss));
								}
							}
						}
					}
				} catch (Exception e) {
					AppLog.debug("ChannelListDiscoverActivityNew", "ACTION_FOLLOW_UNFOLLOW_CHANNEL " + e.toString());
				}
				break;
			}
		} catch (Exception e) {
			AppLog.debug("ChannelListDiscoverActivityNew", "onReceivedMessage " + e.toString());
		}
	}

	@Override
	public void onLocalDataReceived(int action, Object object) {
	}

	@Override
	protected void onDestroy() {
		swipeRefresh.removeCallbacks(null);
		// This drops the pending timeoutTask, so it cannot run after the activity is destroyed.
		handler.removeCallbacksAndMessages(null);
		ActionDispatcher.getInstance().removeActionReceiveListener(actionCodes, this);
		super.onDestroy();
	}
}

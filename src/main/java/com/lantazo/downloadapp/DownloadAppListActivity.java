/*
 * Fetches a list of suggested apps from the server, shows them, and opens an app's link when its
 * download button is tapped. onCreate registers for server action 997 with ActionDispatcher and
 * sends the first request. The request's packet id is kept in a PacketSequenceTracker, and
 * onReceivedMessage drops replies whose client packet id differs from it. Accepted replies are
 * parsed into AppItems, filtered against appsById to drop ids already seen, and merged into
 * AppListAdapter on the UI thread. A 3-second CountDownTimer hides the progress bar and resets the
 * tracker if no reply comes or the network drops. Pull-to-refresh rebuilds state and requests
 * again, and scrolling down near the end requests more, using the adapter's item count as the
 * offset.
 */
package com.lantazo.downloadapp;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lantazo.baseclasses.PacketSequenceTracker;
import com.lantazo.ring.App;
import com.lantazo.ring.AppLog;
import com.lantazo.ring.R;
import com.lantazo.utils.ApiKeys;
import com.lantazo.utils.NetworkUtils;

import core.network.dispatch.ActionDispatcher;
import core.network.dispatch.ActionReceiveListener;
import core.net.model.ActionMessage;
import app.request.GroupManager;
import app.request.ServerRequests;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class DownloadAppListActivity extends AppCompatActivity implements View.OnClickListener,
		ActionReceiveListener {

	public String logTag = DownloadAppListActivity.class.getName();

	private ImageView backIV, moreOptionIV;
	private TextView titleTV, suggestedAppTV, noDataTV;
	private RecyclerView appListRV;
	private ProgressBar progressBar;
	private CountDownTimer timeoutTimer;
	private SwipeRefreshLayout swipeRefresh;
	private PacketSequenceTracker requestSequencer;
	private LinearLayoutManager layoutManager;
	private AppListAdapter adapter;
	/**
	 * Every id parsed since the last initViews is kept here, so repeated or overlapping pages add
	 * no duplicates. initViews replaces the map, which clears this memory on refresh.
	 */
	private HashMap<Integer, AppItem> appsById = new HashMap<>();

	////////////////////////////////
	//// ACTION MANAGE ////////////
	//////////////////////////////
	private int[] actionTypes = {
			997
	};

	///////////////////////////////////////////
	////////// PAGINATION PARAMS //////////////
	///////////////////////////////////////////
	private int loadThreshold = 80;


	/**
	 * The work is posted to the UI thread so this can be called from onReceivedMessage's thread.
	 * Cancelling the timer stops its onFinish from resetting the tracker after a reply has
	 * arrived.
	 */
	private void hideLoading() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (progressBar != null && View.VISIBLE == progressBar.getVisibility()) {
					progressBar.setVisibility(View.GONE);
				}
				if (timeoutTimer != null) {
					timeoutTimer.cancel();
				}
			}
		});
	}

	private void initActionBar() {
		this.backIV = (ImageView) findViewById(R.id.actionbar_back_selectionIV);
		this.backIV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		this.titleTV = (TextView) findViewById(R.id.actionbar_title);
		this.titleTV.setText(R.string.download_suggested_apps);
		this.moreOptionIV = (ImageView) findViewById(R.id.walletMoreOptionIV);
		this.backIV.setVisibility(View.VISIBLE);
		this.moreOptionIV.setVisibility(View.INVISIBLE);
	}

	/**
	 * This runs from onCreate and again on every refresh. Each call creates a new tracker, a new
	 * empty appsById and a new empty adapter, so a refresh starts again from offset 0 with no
	 * memory of earlier ids.
	 */
	private void initViews() {
		requestSequencer = new PacketSequenceTracker();
		appsById = new HashMap<>();
		suggestedAppTV = (TextView) findViewById(R.id.txt_suggested_app);
		swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
		appListRV = (RecyclerView) findViewById(R.id.recycler_app_list);
		noDataTV = (TextView) findViewById(R.id.noDataView);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		swipeRefresh.setColorSchemeResources(R.color.ringIDColor, R.color.ringIDColor, R.color.ringIDColor);

		progressBar.setVisibility(View.GONE);

		adapter = new AppListAdapter(this, new AppListAdapter.ItemClickListener() {
			@Override
			public void onItemClick(AppItem item) {
				// replaceAll swaps every occurrence of the placeholder with the user identity. Any
				// exception, such as a null link or no app able to view the URI, is swallowed, so
				// the tap then does nothing.
				try {
					// the link carries a placeholder for the current user's id
					String link = item.getAppLink().replaceAll(
							"RING_UID", "" + GroupManager.getInstance(App.getContext()).getUserIdentity());
					Intent tesingIntent = new Intent(Intent.ACTION_VIEW);
					tesingIntent.setData(Uri.parse(link));
					startActivity(tesingIntent);
				} catch (Exception ignored) {
				}
			}
		});
		layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		appListRV.setLayoutManager(layoutManager);
		appListRV.setAdapter(adapter);

		// The old timer is cancelled before it is replaced so that it cannot later fire onFinish
		// and reset the new tracker.
		if (timeoutTimer != null) {
			timeoutTimer.cancel();
		}
		// The timer runs for 3000 ms and ticks each second. A tick that finds no connection ends
		// the wait early, and reaching the end without hideLoading having cancelled it counts as a
		// timeout.
		timeoutTimer = new CountDownTimer(3000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				if (!NetworkUtils.isConnectedToInternet(App.getContext())) {
					progressBar.setVisibility(View.GONE);
					requestSequencer.resetSequencesWithPacketId();
					cancel();
				}
			}

			@Override
			public void onFinish() {
				progressBar.setVisibility(View.GONE);
				requestSequencer.resetSequencesWithPacketId();
			}
		};

		swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				requestSequencer.resetSequencesWithPacketId();
				initViews();
				sendServerRequest();
				// The swipe spinner is stopped at once, and the progress bar shows the pending
				// request instead.
				swipeRefresh.setRefreshing(false);//cancel loading anim
			}
		});

		appListRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				// Only downward scrolls can trigger paging. Each qualifying scroll event sends a
				// request and replaces the stored packet id, so only the reply to the latest
				// request passes the check in onReceivedMessage.
				if (dy > 0) {
					if (layoutManager.getItemCount() <= (layoutManager.findLastVisibleItemPosition() + loadThreshold)) {
						sendServerRequest();
					}
				}
			}
		});
	}


	/**
	 * A null or empty batch leaves the adapter unchanged. Visibility then depends on the total
	 * count, so an empty page after earlier results keeps the list shown, and only an empty
	 * adapter shows the no-data view.
	 */
	private void updateList(ArrayList<AppItem> feeds) {
		if (adapter != null) {
			if (feeds != null && feeds.size() > 0) {
				adapter.setAddItems(feeds);
			}
		}
		if (adapter != null && adapter.getItemCount() > 0) {
			noDataTV.setVisibility(View.GONE);
			suggestedAppTV.setVisibility(View.VISIBLE);
			appListRV.setVisibility(View.VISIBLE);
		} else {
			noDataTV.setVisibility(View.VISIBLE);
			suggestedAppTV.setVisibility(View.GONE);
			appListRV.setVisibility(View.GONE);
		}
	}

	/**
	 * When offline this shows a toast, clears the tracker and sends nothing, so no progress bar or
	 * timer starts.
	 */
	private void sendServerRequest() {
		if (!NetworkUtils.isConnectedToInternet(App.getContext())) {
			Toast.makeText(App.getContext(), R.string.check_network, Toast.LENGTH_SHORT).show();
			requestSequencer.resetSequencesWithPacketId();
			return;
		}
		// The current item count is the offset of the next page. The returned id is stored so that
		// only this request's reply is accepted.
		String id = ServerRequests.getDownloadAppList(adapter.getItemCount(), 0L);
		requestSequencer.setPacketId(id);
		progressBar.setVisibility(View.VISIBLE);
		timeoutTimer.start();
	}


	public static void start(Activity activity) {
		activity.startActivity(new Intent(activity, DownloadAppListActivity.class));
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.actionbar_back_selectionIV:
				finish();
				break;
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The listener is registered before any request is sent so that the reply cannot arrive
		// unheard. It is removed in onDestroy.
		ActionDispatcher.getInstance().addActionReceiveListener(actionTypes, this);
		setContentView(R.layout.activity_download_app_list);
		initActionBar();
		initViews();
		setListeners();
		sendServerRequest();
	}

	@Override
	protected void onDestroy() {
		try {
			// Unregistering stops the dispatcher from calling into a destroyed activity, and
			// hideLoading cancels the timer. Any exception here is ignored so that super.onDestroy
			// still runs.
			ActionDispatcher.getInstance().removeActionReceiveListener(actionTypes, this);
			hideLoading();
		} catch (Exception ignored) {
		}
		super.onDestroy();
	}


	@Override
	public void onReceivedMessage(final ActionMessage message) {
		try {
			final JSONObject json = message.getJsonObject();
			int action = message.getAction();
			json.optBoolean(ApiKeys.success, false);

			switch (action) {
				case 997:
					// A reply to any earlier or replaced request is logged and dropped.
					if (!requestSequencer.getPacketId().equals(message.getClientPacketID())) {
						AppLog.debug(logTag, "RETURNED");
						return;
					}
					hideLoading();
					if (json.getBoolean(ApiKeys.success)) {
						// Parsing runs on the receiving thread, and only the tracker and view
						// updates are posted to the UI thread. If every parsed id was already
						// seen, nothing is posted, so neither the tracker nor the list changes.
						final ArrayList<AppItem> appItems = parseDownloadAppList(json, appsById);
						if (appItems.size() > 0) {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// A reply without a sequence is treated as "1/1". The tracker
									// is reset once it reports that all parts for this packet id
									// have arrived.
									String pckSequense = json.optString(ApiKeys.sequence, "1/1");
									requestSequencer.processSequenceWithPacketId(message.getClientPacketID(), pckSequense);
									if (requestSequencer.checkIfAllSequenceAvailableWithPackedId()) {
										requestSequencer.resetSequencesWithPacketId();
									}
									if (adapter != null) {
										updateList(appItems);
									}
								}
							});
						}
					} else {
						// On a failed reply updateList(null) shows the no-data view only if the
						// adapter is still empty.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (adapter != null) {
									updateList(null);
								}
								requestSequencer.resetSequencesWithPacketId();
							}
						});
					}

					break;
			}
		} catch (Exception ex) {
			AppLog.printStackTrace(logTag, ex);
		}
	}

	@Override
	public void onLocalDataReceived(int action, Object object) {

	}

	private void setListeners() {

	}

	/**
	 * Each opt call falls back to a default when its key is missing: 0 for id and weight, an empty
	 * string for text fields, and NaN for the reward amount, which then appears as "NaN" in the
	 * row.
	 */
	public AppItem parseAgentOrderDTO(JSONObject json) {
		AppItem item = new AppItem();
		try {
			item.setId(json.optInt(ApiKeys.idValue));
			item.setAppLink(json.optString("apLnk"));
			item.setAppName(json.optString("apNm"));
			item.setAppImage(json.optString("apImg"));
			item.setRewardAmount(json.optDouble("rwrdAmnt"));
			item.setRewardCurrency(json.optString("rwrdDesc"));
			item.setWeight(json.optInt("wght"));

		} catch (Exception ignored) {
		}
		return item;
	}

	/**
	 * getJSONArray throws when "appList" is missing. The exception is logged and the items parsed
	 * so far are returned, which is an empty list in that case. A null ttlMap disables filtering.
	 * Otherwise, within one reply only the first item with a given id is kept, because each
	 * accepted id is added to the map at once.
	 */
	public ArrayList<AppItem> parseDownloadAppList(JSONObject dataArray, HashMap<Integer, AppItem> ttlMap) {
		ArrayList<AppItem> userPostingItems = new ArrayList<AppItem>();
		try {
			JSONArray array = dataArray.getJSONArray("appList");
			if (array.length() > 0) {
				for (int i = 0; i < array.length(); i++) {
					AppItem item = parseAgentOrderDTO(array.getJSONObject(i));

					if (ttlMap == null || !ttlMap.containsKey(item.getId())) {
						userPostingItems.add(item);

						if (ttlMap != null) {
							ttlMap.put(item.getId(), item);
						}
					}
				}
			}

		} catch (Exception e) {
			AppLog.printStackTrace("DownloadAppDTO", e);
		}
		return userPostingItems;
	}
}

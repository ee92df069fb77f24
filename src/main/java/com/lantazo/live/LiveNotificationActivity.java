/*
 * Shows a paged list of live streams from followed users under the title Reminders.
 * loadInitialPage sends the first-page request through a Paginator and starts the swipe spinner
 * and a 10-second timer. Scrolling the NestedScrollView to its bottom sends a further-page request
 * with its own 10-second timer. Replies for action 2013 are handled on the UI thread and merged
 * into notifications, the list the StreamAdapter was built on, with seenUserIds handed to the
 * parser. When the Paginator reports completion, the list is sorted and the last row's update time
 * goes into the shared LiveConstants.followingUpdateTime. Local action 6016 removes one user's
 * stream.
 */
package com.lantazo.live;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lantazo.dispatch.MessageDispatcher;
import com.lantazo.dispatch.ResponseListener;
import com.lantazo.live.adapter.StreamAdapter;
import com.lantazo.live.model.CountryParser;
import com.lantazo.live.model.LiveStream;
import com.lantazo.live.request.LiveMessageBuilder;
import com.lantazo.live.utils.LiveConstants;
import com.lantazo.network.ServerResponse;
import com.lantazo.paging.Paginator;
import com.lantazo.ring.AppLog;
import com.lantazo.ring.R;
import com.lantazo.ring.ui.CustomLinearLayoutManager;
import com.lantazo.utils.ResponseKeys;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

import org.json.JSONObject;

public class LiveNotificationActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {

	public static String TAG = "LiveNotificationActivity";
	private int[] listenedActions = { 2013, 6016 };

	private SwipeRefreshLayout refreshLayout;
	private TextView titleView;
	private TextView headerTitleView;

	private RecyclerView recyclerView;
	private StreamAdapter adapter;

	TextView noDataBottomText;

	/**
	 * isLoading keeps swipe and scroll from starting overlapping requests; while hasNoMoreData is
	 * true, it blocks scroll loads and makes both timeout runnables do nothing.
	 */
	boolean isLoading = false;
	boolean hasNoMoreData = false;
	Handler handler = new Handler();

	NestedScrollView scrollView;
	private TextView noDataView;
	ProgressBar progressBar;

	int requestPage = 0;

	private ArrayList<LiveStream> notifications;
	private boolean isFirstPage = false;
	Paginator paginator = new Paginator();

	/**
	 * Holds user ids as strings, matching the String.valueOf(utId) lookup in onLocalDataReceived.
	 * It is cleared with the list on a first page and handed to CountryParser.parseStreams.
	 */
	private HashSet<String> seenUserIds;

	final void loadInitialPage() {
		if (!isLoading) {
			AppLog.debug(TAG, "Initial Requesting...");
			requestFollowingStreams();
			refreshLayout.setRefreshing(true);
			scheduleRefresh();
			isLoading = true;
			// Setting hasNoMoreData here stops scroll-triggered loads and makes refreshRunnable
			// and loadMoreRunnable do nothing. Within this class the flag returns to false only
			// when a 2013 reply reports failure.
			hasNoMoreData = true;
			requestPage = 0;
		}
	}

	private void requestFollowingStreams() {
		// Marks the next 2013 reply as a first page, so handleResponse clears the old list and
		// seenUserIds before merging.
		isFirstPage = true;
		paginator.send(LiveMessageBuilder.buildFollowingStreamsRequest(0, 0L, LiveConstants.FOLLOWING_PARAM));
	}

	final void scheduleRefresh() {
		if (handler != null) {
			// The refresh runnable fires 10000 ms (10 s) later unless onDestroy has removed all
			// pending handler callbacks first.
			handler.postDelayed(refreshRunnable, 10000);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.live_list_activity);
		MessageDispatcher.getInstance().addListener(listenedActions, this);
		// Both collections are created before bindViews, because bindViews passes notifications to
		// the StreamAdapter constructor.
		notifications = new ArrayList<>();
		seenUserIds = new HashSet<>();
		bindViews();
		loadInitialPage();
		updateEmptyView();

	}

	private void bindViews() {
		headerTitleView = (TextView) findViewById(R.id.headerTitle);
		headerTitleView.setText(getResources().getString(R.string.broadcasters_list));
		progressBar = (ProgressBar) findViewById(R.id.live_data_loading);
		noDataView = (TextView) findViewById(R.id.noDataView);
		noDataBottomText = (TextView) findViewById(R.id.no_data_bottom_text);
		scrollView = (NestedScrollView) findViewById(R.id.list_scrollview);
		scrollView.setSmoothScrollingEnabled(true);
		findViewById(R.id.discover_back).setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.live_title_text);
		titleView.setText("Reminders");
		recyclerView = (RecyclerView) findViewById(R.id.live_streamers_rv);
		adapter = new StreamAdapter(this, notifications, 2013, true);

		// Nested scrolling is turned off so that the enclosing NestedScrollView does the
		// scrolling, and the listener below reads that view's position.
		recyclerView.setNestedScrollingEnabled(false);
		recyclerView.setHasFixedSize(true);
		CustomLinearLayoutManager lm = new CustomLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		recyclerView.setLayoutManager(lm);
		recyclerView.setAdapter(adapter);

		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefresh);
		refreshLayout.setColorSchemeResources(R.color.ringIDColor, R.color.ringIDColor, R.color.ringIDColor);
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				loadInitialPage();
			}
		});

		ViewTreeObserver.OnScrollChangedListener yes = new ViewTreeObserver.OnScrollChangedListener() {

			@Override
			public void onScrollChanged() {
				if (scrollView.getChildAt(0) != null) {
					boolean shouldLoad;

					// Load the next page once the list is scrolled to its bottom
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
						int scrollY = scrollView.getScrollY();
						shouldLoad = (scrollY == (scrollView.getChildAt(0).getMeasuredHeight() - scrollView.getMeasuredHeight()));
					} else {
						// Example: a child bottom of 2000, a view height of 800 and a scrollY of
						// 1200 give a diff of 0, which triggers a load; stopping even one pixel
						// short of the exact bottom gives no load.
						int diff = (scrollView.getChildAt(0).getBottom() - (scrollView.getHeight() + scrollView.getScrollY()));

						shouldLoad = (diff == 0);
					}

					// A load starts only at the bottom, while hasNoMoreData is false and no
					// request is in flight. This request passes 2 instead of 0 and does not set
					// isFirstPage, so its reply is appended rather than replacing the list.
					if (shouldLoad && !hasNoMoreData && !isLoading) {
						AppLog.debug(TAG, "Adding next page...");
						isLoading = true;
						progressBar.setVisibility(View.VISIBLE);
						// loadMoreRunnable checks after 10 s whether this load is still pending.
						handler.postDelayed(loadMoreRunnable, 10000);
						paginator.send(LiveMessageBuilder.buildFollowingStreamsRequest(2, 0L, LiveConstants.FOLLOWING_PARAM));
					}
				}
			}
		};

		scrollView.getViewTreeObserver().addOnScrollChangedListener(yes);

	}

	public void updateEmptyView() {
		if ((adapter != null) && (adapter.getDataCount() > 0)) {
			noDataView.setVisibility(View.GONE);
		} else {
			noDataView.setVisibility(View.VISIBLE);
		}
	}

	Runnable refreshRunnable = new Runnable() {

		@Override
		public void run() {
			// Runs 10 s after the first-page request and acts only while the load is still marked
			// pending and hasNoMoreData is false.
			if (isLoading && !hasNoMoreData) {
				refreshAdapter();
				noDataBottomText.setVisibility(View.VISIBLE);
			}
		}
	};
	Runnable loadMoreRunnable = new Runnable() {

		@Override
		public void run() {
			if (isLoading && !hasNoMoreData) {
				// If the page is still pending after 10 s, the load is ended and hasNoMoreData is
				// set, so scrolling stops asking for more.
				finishLoading();
				hasNoMoreData = true;
				requestPage = 0;
			}
		}
	};

	final void finishLoading() {
		if (refreshLayout != null) {
			refreshLayout.setRefreshing(false);
		}

		// The bottom text is shown only when rows exist and more may come; it is hidden on an
		// empty list or once hasNoMoreData is set.
		if (notifications.size() > 0 && !hasNoMoreData) {
			noDataBottomText.setVisibility(View.VISIBLE);
		} else {
			noDataBottomText.setVisibility(View.GONE);
		}

		progressBar.setVisibility(View.GONE);
		isLoading = false;
		// The Paginator is reset so that its state from this load does not carry into the next
		// request.
		paginator.reset();
		updateEmptyView();
	}

	final void refreshAdapter() {
		if (adapter != null) {
			adapter.refreshList();
		}

		finishLoading();
	}

	@Override
	public void onResponse(final ServerResponse response) {
		// Replies are moved to the UI thread so that the list and views are changed on the same
		// thread as the scroll and refresh callbacks.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				handleResponse(response);
			}
		});
	}

	private void handleResponse(ServerResponse response) {
		try {
			JSONObject jObj = response.getJsonObject();
			int action = response.getAction();
			AppLog.debug(TAG, " action == " + action + jObj.toString());
			switch (action) {
				case 2013:
					// The clear runs before the success check, so a failed first-page reply still
					// empties the list and resets followingUpdateTime to 0.
					if (isFirstPage) {
						notifications.clear();
						seenUserIds.clear();
						LiveConstants.followingUpdateTime = 0;
						isFirstPage = false;
					}

					if (jObj.optBoolean(ResponseKeys.SUCCESS)) {
						ArrayList<LiveStream> list = CountryParser.parseStreams(jObj, seenUserIds);
						if (list != null && list.size() > 0) {
							notifications.addAll(list);
						}
						// A reply without page info is treated as "1/1" and passed to the
						// Paginator together with its packet id.
						String pageCount = jObj.optString(ResponseKeys.PAGE_INFO, "1/1");
						paginator.onPageReceived(response.getPacketId(), pageCount);

						// Sorting and publishing wait until the Paginator reports completion, so a
						// reply that spans several packets is merged before it is shown.
						if (paginator.isComplete()) {
							AppLog.debug(TAG, "ACTION_GET_FOLLOWING_STREAMS " + notifications.size() + " updateTime " + LiveConstants.followingUpdateTime);
							Collections.sort(notifications);
							// This takes the last row after sorting, when there is one.
							if (!notifications.isEmpty()) {
								LiveConstants.followingUpdateTime = notifications.get(notifications.size() - 1).getUpdateTime();
							}
							runOnUiThread(new FollowingStreamsUpdateRunnable(this));
						}
					} else {
						// A failed reply clears hasNoMoreData, which re-enables scroll loads and
						// the timeout runnables.
						hasNoMoreData = false;
						runOnUiThread(new FollowingStreamsErrorRunnable(this));
					}
					break;

			}
		} catch (Exception e) {
			AppLog.error(TAG, "Error on Receive - " + e.getMessage());
		}
	}

	@Override
	public void onLocalDataReceived(int action, Object data) {
		// data is cast and logged before the try block, so every local action delivered here must
		// carry a non-null JSONObject.
		JSONObject jObj = (JSONObject) data;
		AppLog.debug(TAG, "onLocalDataReceived action == " + action + jObj.toString());
		switch (action) {
			case 6016:

				try {
					long followedId = jObj.optLong("utId");
					String followedIdStr = String.valueOf(followedId);
					// Only the first stream with that user id is removed, and the id also leaves
					// seenUserIds, so the set and the list change together.
					if (seenUserIds.contains(followedIdStr)) {
						seenUserIds.remove(followedIdStr);
						for (int i = 0; i < notifications.size(); i++) {
							if (followedId == notifications.get(i).getUserId()) {
								notifications.remove(i);
								break;
							}
						}
					}
					// FollowingStreamRemovedRunnable is posted whether or not a row was removed.
					runOnUiThread(new FollowingStreamRemovedRunnable(this));
				} catch (Exception e) {
					AppLog.error(TAG, "onLocalDataReceived " + e.getMessage());
				}
				break;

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
		// Passing null removes every pending callback, so neither 10-second runnable runs after
		// destroy.
		handler.removeCallbacksAndMessages(null);
		refreshLayout.removeCallbacks(null);
		MessageDispatcher.getInstance().removeListener(listenedActions, this);
	}
}

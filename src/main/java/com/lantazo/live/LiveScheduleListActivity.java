/*
 * Shows the current user's live schedules as a paged list and keeps the list in step with server
 * replies. onCreate registers for five reply actions with MessageDispatcher, asks for the first
 * page, shows a progress dialog and posts a ScheduleRefreshTask ten seconds out. Replies reach
 * onResponse. It grows the shared scheduleItems list and id map, or hands deletes, cancels and
 * schedule data to small Runnables run on the UI thread, which call back into updateAdapter and
 * hideLoadingDialog. The pvtId cursor and the hasPvtId flag carry paging state from one page reply
 * to the next.
 */
package com.lantazo.live;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.lantazo.dispatch.MessageDispatcher;
import com.lantazo.dispatch.ResponseListener;
import com.lantazo.live.adapter.ScheduleListAdapter;
import com.lantazo.live.model.LiveSchedule;
import com.lantazo.live.request.LiveMessageBuilder;
import com.lantazo.network.ServerResponse;
import com.lantazo.newsfeed.FeedCache;
import com.lantazo.ring.AppLog;
import com.lantazo.ring.R;
import com.lantazo.ring.ui.CustomLinearLayoutManager;
import com.lantazo.account.session.SessionManager;
import com.lantazo.utils.ResponseKeys;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveScheduleListActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {

    String logTag = "LiveScheduleActivity";
    private FloatingActionButton addScheduleButton;
    private LinearLayout goBackButton;
    ArrayList<LiveSchedule> scheduleItems = new ArrayList<>();
    /**
     * Index over the same LiveSchedule objects held in scheduleItems, keyed by schedule id. It
     * lets a page reply skip ids already listed, while scheduleItems keeps the display order.
     */
    Map<Long, LiveSchedule> scheduleItemsById = new HashMap<>();
    ScheduleListAdapter adapter;
    private RecyclerView scheduleList;
    private ProgressDialog progressDialog;
    private RelativeLayout noDataView;
    /**
     * Ten seconds in milliseconds (1000 * 10 = 10000). It is the delay before ScheduleRefreshTask
     * first runs.
     */
    private final int refreshDelay = 1000 * 10;
    private Handler handler = new Handler();
    /**
     * Reply actions this screen subscribes to. onDestroy passes the same array to removeListener
     * so the dispatcher stops calling this activity.
     */
    private int[] requestTypes = {2058, 2055, 2057, 2059, 2065};
    Context context;
    FeedCache feedCache;
    long currentUserId = SessionManager.getInstance(this).getUserId();
    LinearLayoutManager layoutManager;
    private final int pageSize = 10;
    /**
     * Paging cursor. It is 0 before any reply, then takes the "pvtid" of each successful page
     * reply that carries one.
     */
    long pvtId = 0;
    /**
     * True only while the latest successful page reply carried a "pvtid". A reply without one, or
     * a failure with rc 18, clears it.
     */
    boolean hasPvtId;
    int listType = 2;
    private Toolbar toolbar;
    /**
     * In this class it is set only in onCreate and cleared only by hideLoadingDialog.
     */
    boolean loading;
    int requestCount;
    int pageIndex;
    private final int noMoreResultCode = 18;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_schedule);
        toolbar = (Toolbar) findViewById(R.id.schedule_toolbar);
        context = this;
        feedCache = new FeedCache(context);
        setSupportActionBar(toolbar);
        // Registration comes before the first request, so the reply to that request can reach this
        // listener.
        MessageDispatcher.getInstance().addListener(requestTypes, this);
        loading = true;
        // First page: listType 2, cursor pvtId 0 and pageSize 10, for the current user id.
        LiveMessageBuilder.buildScheduleRequest(listType, pvtId, pageSize, currentUserId);
        showLoadingDialog();
        handler.postDelayed(new ScheduleRefreshTask(this), refreshDelay);
        initViews();
    }

    private void initViews() {
        addScheduleButton = (FloatingActionButton) findViewById(R.id.add_schedule);
        addScheduleButton.setOnClickListener(this);
        goBackButton = (LinearLayout) findViewById(R.id.go_back);
        goBackButton.setOnClickListener(this);
        noDataView = (RelativeLayout) findViewById(R.id.no_data_view_holder);
        noDataView.setVisibility(View.GONE);
        scheduleList = (RecyclerView) findViewById(R.id.scheduleRecyclerView);
        layoutManager = new CustomLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        layoutManager.setReverseLayout(false);
        scheduleList.setHasFixedSize(true);
        scheduleList.setLayoutManager(layoutManager);
        // Scroll events go to ScheduleScrollListener, which is given this activity.
        scheduleList.addOnScrollListener(new ScheduleScrollListener(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.go_back: {
                finish();
                break;
            }

            case R.id.add_schedule: {
                CreateLiveScheduleActivity.start(this, false, 0, 0);
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the same action array that onCreate registered.
        MessageDispatcher.getInstance().removeListener(requestTypes, this);
    }

    @Override
    public void onLocalDataReceived(int action, Object data) {

    }

    @Override
    public void onResponse(ServerResponse response) {
        int actionId = response.getAction();
        JSONObject json = response.getJsonObject();
        AppLog.debug(logTag, response.getAction() + " json object: " + response.getJsonObject().toString());
        switch (actionId) {
            // schedule data
            case 2057: {
                if (json.optBoolean(ResponseKeys.SUCCESS)) {
                    runOnUiThread(new ScheduleDataTask(this, json));
                }
                break;
            }

            // page of schedule ids
            case 2058: {
                if (json.optBoolean(ResponseKeys.SUCCESS)) {
                    try {
                        // "tms" holds the schedule ids of this page. A missing array throws
                        // JSONException, which is caught below, so nothing is added but the update
                        // task still runs.
                        JSONArray data = json.getJSONArray("tms");
                        if (json.has("pvtid")) {
                            hasPvtId = true;
                            pvtId = json.optLong("pvtid");
                        } else {
                            hasPvtId = false;
                        }
                        for (int i = 0; i < data.length(); i++) {
                            long tm = (long) data.get(i);
                            LiveSchedule scheduleItem = new LiveSchedule();
                            scheduleItem.setScheduleId(tm);

                            //add to preserver order
                            if (!scheduleItemsById.containsKey(tm)) {
                                scheduleItemsById.put(tm, scheduleItem);
                                scheduleItems.add(scheduleItem);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // On failure only rc 18 is acted on, marking the end of the pages by clearing
                    // hasPvtId. Other codes leave the cursor state as it was.
                    switch (json.optInt("rc")) {
                        case 18: {
                            hasPvtId = false;
                            //no more result found
                            break;
                        }
                    }
                }
                // Runs for success and failure alike, so the screen is updated even when the page
                // adds nothing.
                runOnUiThread(new ScheduleUpdateTask(this));
                break;
            }

            // schedule deleted
            case 2059: {
                if (json.optBoolean(ResponseKeys.SUCCESS)) {
                    long scheduleId = json.optLong(ResponseKeys.SCHEDULE_ID);
                    // The reply's timestamp is passed to ScheduleDeleteTask together with the
                    // schedule id.
                    long requestId = json.optLong(ResponseKeys.TIMESTAMP);
                    runOnUiThread(new ScheduleDeleteTask(this, scheduleId, requestId));
                } else {
                    int rc = json.optInt("rc");
                    switch (rc) {
                        default: {
                            // Every failure code ends in ScheduleErrorTask.
                            runOnUiThread(new ScheduleErrorTask(this));
                            break;
                        }
                    }
                }
                break;
            }

            // schedule cancelled
            case 2065: {
                // Success defaults to false, so a reply without the key is ignored.
                if (json.optBoolean(ResponseKeys.SUCCESS, false)) {
                    long scheduleId = json.optLong(ResponseKeys.SCHEDULE_ID);
                    runOnUiThread(new ScheduleCancelTask(this, scheduleId));
                }
                break;
            }
        }
    }

    /**
     * Sets the empty view first. It then creates the adapter once, over scheduleItems itself, so
     * later calls only need refresh() to show items added or removed.
     */
    final void updateAdapter() {
        updateEmptyView();
        if (adapter == null) {
            adapter = new ScheduleListAdapter(scheduleItems, this);
            scheduleList.setAdapter(adapter);
        } else {
            adapter.refresh();
        }
    }

    final void updateEmptyView() {
        if (scheduleItems.size() > 0) {
            noDataView.setVisibility(View.GONE);
        } else {
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    private void showLoadingDialog() {
        // Only one dialog at a time: a new one is shown when none exists or the last one is no
        // longer showing.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = ProgressDialog.show(context, getString(R.string.loading_data), getString(R.string.please_wait), true, false);
            progressDialog.setIndeterminate(true);
            // ProgressDialog.show was given cancelable false; this call makes the dialog
            // cancelable anyway, so the back key can close it.
            progressDialog.setCancelable(true);
            progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.ringprogress));
        }
    }

    final void hideLoadingDialog() {
        try {
            // Cleared before dismissing, so the flag drops even if dismiss throws. Any such
            // exception is swallowed. Nulling the field lets showLoadingDialog build a fresh
            // dialog next time.
            loading = false;
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Exception e) {
        }
    }
}

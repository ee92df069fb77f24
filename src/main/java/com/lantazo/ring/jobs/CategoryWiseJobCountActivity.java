/*
 * Shows job categories with their application counts for a refer code taken from the launching
 * Intent. onCreate registers for action 4546 with ActionDispatcher, builds the views, then calls
 * sendServerRequest, which sends the request through JobRequests, shows the progress bar and
 * starts a 20 second timer that hides it if no reply comes. onReceivedMessage parses the reply's
 * items into JobCategory objects and hands them to the adapter on the UI thread, switching between
 * the list and the no-data view. Pull-to-refresh empties the adapter and repeats the request;
 * tapping a category opens JobApplicationListActivity for it with the same refer code.
 */
package com.lantazo.ring.jobs;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lantazo.ring.App;
import com.lantazo.ring.AppLog;
import com.lantazo.ring.R;
import com.lantazo.ring.jobs.adapters.CategoryCountAdapter;
import com.lantazo.ring.jobs.model.JobCategory;
import com.lantazo.ring.ui.CustomLinearLayoutManager;
import com.lantazo.utils.ApiKeys;
import com.lantazo.utils.NetworkUtils;
import com.lantazo.utils.localization.LocalizedActivity;

import core.net.model.ActionMessage;
import core.network.dispatch.ActionDispatcher;
import core.network.dispatch.ActionReceiveListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategoryWiseJobCountActivity extends LocalizedActivity implements View.OnClickListener, ActionReceiveListener {

    private static final String TAG = CategoryWiseJobCountActivity.class.getSimpleName();

    /**
     * The same array is passed when adding and removing the listener, so registration and
     * unregistration cover the same actions.
     */
    private int[] actionIds = new int[]{4546};

    private ImageView backButton;
    private TextView titleView;
    private SwipeRefreshLayout swipeRefresh;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private TextView noDataView;
    private CategoryCountAdapter adapter;

    private CountDownTimer timeoutTimer;

    private String referCode;

    /**
     * Without the extra, referCode stays null and is still passed to JobRequests and to the next
     * screen.
     */
    private void readReferCode() {
        final Intent intent = getIntent();
        if (intent != null && intent.hasExtra("extra_refer_code")) {
            referCode = intent.getStringExtra("extra_refer_code");
        }
    }

    /**
     * Posted with runOnUiThread so it can be called from the message callback as well as from
     * onDestroy. Cancelling the timer keeps its onFinish from hiding a later request's spinner
     * early.
     */
    private void hideLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
                    progressBar.setVisibility(View.GONE);
                }
                timeoutTimer.cancel();
            }
        });
    }

    private void bindActionBar() {
        backButton = (ImageView) findViewById(R.id.actionbar_back_selectionIV);
        backButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.actionbar_title);
        titleView.setText(R.string.application_list_title);
    }

    private void setupViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_list);
        swipeRefresh = findViewById(R.id.swipeRefreshLayout);
        swipeRefresh.setColorSchemeResources(R.color.ringIDColor, R.color.ringIDColor, R.color.ringIDColor);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);
        noDataView = (TextView) findViewById(R.id.noDataView);
        noDataView.setVisibility(View.GONE);

        final LinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(linearLayoutManager);

        if (Build.VERSION.SDK_INT >= 21) {
            recyclerView.setNestedScrollingEnabled(true);
        }

        // A tapped category opens its applicant list, carrying this screen's refer code along.
        adapter = new CategoryCountAdapter(this, new CategoryCountAdapter.CategoryClickListener() {
            @Override
            public void onItemClick(JobCategory item) {
                JobApplicationListActivity.start(CategoryWiseJobCountActivity.this, referCode, item);
            }
        });
        recyclerView.setAdapter(adapter);

        // 20 second timeout with 5 second ticks that do nothing; only onFinish acts, hiding the
        // progress bar when no reply arrived in time.
        timeoutTimer = new CountDownTimer(20 * 1000, 5000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                progressBar.setVisibility(View.GONE);
            }
        };

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The adapter is emptied before the new request so the reply is not shown on top
                // of the old rows; the swipe spinner stops at once and the progress bar shows the
                // wait instead.
                adapter.removeAll();
                sendServerRequest();
                swipeRefresh.setRefreshing(false);
            }
        });
    }

    /**
     * Callers launch the screen through here so the refer code is stored under the key
     * readReferCode reads.
     */
    public static void start(Context context, String referCode) {
        Intent intent = new Intent(context, CategoryWiseJobCountActivity.class);
        intent.putExtra("extra_refer_code", referCode);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.actionbar_back_selectionIV) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_wise_job_count);
        // Registering before sendServerRequest ensures the 4546 reply cannot arrive before this
        // listener is in place.
        ActionDispatcher.getInstance().addActionReceiveListener(actionIds, this);
        readReferCode();
        bindActionBar();
        setupViews();
        sendServerRequest();
    }

    @Override
    public void onDestroy() {
        // Unregisters the same ids, then hideLoading cancels the timeout so its onFinish does not
        // touch the views after destroy.
        ActionDispatcher.getInstance().removeActionReceiveListener(actionIds, this);
        hideLoading();
        super.onDestroy();
    }

    @Override
    public void onLocalDataReceived(int callActionID, Object localDataObj) {

    }

    @Override
    public void onReceivedMessage(ActionMessage actionMessage) {
        try {
            final JSONObject jsonObject = actionMessage.getJsonObject();
            int action = actionMessage.getAction();
            final boolean success = jsonObject.optBoolean(ApiKeys.success, false);
            // Only action 4546 is handled here; any other action passes through untouched.
            if (action == 4546) {
                // Loading is hidden on every 4546 reply, whether or not it reports success.
                this.hideLoading();

                final ArrayList<JobCategory> list = new ArrayList<>();
                // On a failed reply the list stays empty, so the UI step below shows the no-data
                // view unless the adapter already holds rows.
                if (jsonObject.optBoolean(ApiKeys.success)) {
                    JSONArray itemArray = jsonObject.optJSONArray("items");
                    if (itemArray != null) {
                        for (int i = 0; i < itemArray.length(); i++) {
                            JSONObject jobObject = itemArray.optJSONObject(i);

                            JobCategory jobCategory = new JobCategory();
                            // Null entries are skipped; fields missing from an entry take the
                            // org.json opt defaults.
                            if (jobObject != null) {
                                jobCategory.setId(jobObject.optInt(ApiKeys.idValue));
                                jobCategory.setName(jobObject.optString("nm"));
                                jobCategory.setDescription(jobObject.optString(ApiKeys.description));
                                jobCategory.setIconUrl(jobObject.optString("iconUrl"));

                                jobCategory.setWeight(jobObject.optInt("wgt"));
                                jobCategory.setApplicationCount(jobObject.optInt("cnt"));
                                list.add(jobCategory);
                            }
                        }
                    }
                }

                // Adapter and visibility changes run on the UI thread; the empty check uses the
                // adapter's total after adding, not the size of this reply.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.addJobList(list);
                        if (adapter.getItemCount() == 0) {
                            recyclerView.setVisibility(View.GONE);
                            noDataView.setVisibility(View.VISIBLE);
                        }
                        else {
                            recyclerView.setVisibility(View.VISIBLE);
                            noDataView.setVisibility(View.GONE);
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Any exception while reading the reply is logged and the reply is dropped.
            AppLog.printStackTrace(TAG, e);
        }
    }

    /**
     * Offline, only a toast is shown: no request goes out and neither the spinner nor the timer
     * starts.
     */
    public void sendServerRequest() {
        if (NetworkUtils.isConnectedToInternet(App.getContext())) {
            JobRequests.getReferedProfileCount(referCode);
            this.progressBar.setVisibility(View.VISIBLE);
            // start restarts the 20 second countdown for each request.
            timeoutTimer.start();
        }
        else {
            Toast.makeText(App.getContext(), R.string.check_network, Toast.LENGTH_SHORT).show();
        }
    }
}

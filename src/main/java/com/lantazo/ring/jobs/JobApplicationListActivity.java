/*
 * Lists applicants for one job category and refer code, loaded page by page from the server.
 * sendServerRequest passes JobRequests the number of rows already in the adapter and stores the
 * returned packet id in a PacketSequenceTracker; onReceivedMessage accepts action 4547 replies
 * only for that id, records their sequence and appends parsed JobApplicant rows on the UI thread.
 * The scroll listener requests the next page only when isPackedIdReseted returns true, and this
 * file resets the tracker when checkIfAllSequenceAvailableWithPackedId returns true, when the
 * timeout fires and on refresh. A successful action 4519 clears the list and reloads it; tapping
 * an applicant opens JobRegistrationActivity with that applicant's data.
 */
package com.lantazo.ring.jobs;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lantazo.baseclasses.PacketSequenceTracker;
import com.lantazo.ring.App;
import com.lantazo.ring.AppLog;
import com.lantazo.ring.R;
import com.lantazo.ring.jobs.adapters.JobApplicantAdapter;
import com.lantazo.ring.jobs.model.Expertise;
import com.lantazo.ring.jobs.model.JobApplicant;
import com.lantazo.ring.jobs.model.JobCategory;
import com.lantazo.ring.ui.CustomLinearLayoutManager;
import com.lantazo.utils.ApiKeys;
import com.lantazo.utils.NetworkUtils;
import com.lantazo.utils.localization.LocalizedActivity;

import core.net.model.ActionMessage;
import core.network.dispatch.ActionDispatcher;
import core.network.dispatch.ActionReceiveListener;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class JobApplicationListActivity extends LocalizedActivity implements View.OnClickListener, ActionReceiveListener {

    private static final String TAG = JobApplicationListActivity.class.getSimpleName();

    /**
     * 4547 carries applicant pages; a successful 4519 triggers a full reload.
     */
    private int[] actionIds = new int[]{4547, 4519};

    private ImageView backButton;
    private TextView titleView;
    private SwipeRefreshLayout swipeRefresh;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private TextView noDataView;
    private JobApplicantAdapter adapter;

    private CountDownTimer timeoutTimer;

    private String referCode;
    /**
     * Its id selects the applicants requested and its name titles the screen; sendServerRequest
     * calls job.getId(), so the extra must be present.
     */
    private JobCategory job;

    /**
     * Shared by the request, reply, scroll, timeout and refresh paths; created in setupViews, so
     * sendServerRequest must not run before that.
     */
    private PacketSequenceTracker sequenceTracker;

    /**
     * Either extra may be missing, which leaves the matching field null.
     */
    private void readIntent() {
        final Intent intent = getIntent();
        if (intent != null && intent.hasExtra("extra_refer_code")) {
            referCode = intent.getStringExtra("extra_refer_code");
        }
        if (intent != null && intent.hasExtra("extra_job_dto")) {
            job = (JobCategory) intent.getSerializableExtra("extra_job_dto");
        }
    }

    /**
     * Cancelling the timer keeps its onFinish from resetting the tracker after a reply has already
     * arrived.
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
        // The layout's default title stays when the category or its name is missing.
        if (job != null && !TextUtils.isEmpty(job.getName())) {
            titleView.setText(job.getName());
        }
    }

    private void setupViews() {
        // Created before the scroll listener and the timeout that use it are set up.
        sequenceTracker = new PacketSequenceTracker();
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

        adapter = new JobApplicantAdapter(this, new JobApplicantAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(JobApplicant user) {
                // Opens the registration screen with this applicant, passing along the category,
                // refer code and JobsHomeActivity's request code.
                JobRegistrationActivity.startWithUserData(JobApplicationListActivity.this, job, user, JobsHomeActivity.jobRegistrationRequestCode, 1, referCode);
            }
        });
        recyclerView.setAdapter(adapter);

        // load the next page once the list is scrolled to the bottom and the previous page is complete
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // canScrollVertically(1) is false only at the bottom edge, and requiring
                // SCROLL_STATE_IDLE sends the request once when scrolling stops rather than on
                // every scroll step.
                if (sequenceTracker.isPackedIdReseted() && !recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    sendServerRequest();
                }
            }
        });

        // After 20 seconds without an accepted reply the spinner hides and the tracker is reset,
        // so reaching the bottom again can send a new request.
        timeoutTimer = new CountDownTimer(20 * 1000, 5000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                progressBar.setVisibility(View.GONE);
                sequenceTracker.resetSequencesWithPacketId();
            }
        };

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Emptying the adapter first makes sendServerRequest pass 0 rows, so the list
                // reloads from the start.
                adapter.removeAll();
                sequenceTracker.resetSequencesWithPacketId();
                sendServerRequest();
                swipeRefresh.setRefreshing(false);
            }
        });
    }

    /**
     * The category travels as an extra that readIntent reads back with getSerializableExtra.
     */
    public static void start(Context context, String referCode, JobCategory job) {
        Intent intent = new Intent(context, JobApplicationListActivity.class);
        intent.putExtra("extra_refer_code", referCode);
        intent.putExtra("extra_job_dto", job);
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
        setContentView(R.layout.activity_job_application_list);
        // The listener is added before the first request so its reply cannot be missed.
        ActionDispatcher.getInstance().addActionReceiveListener(actionIds, this);
        readIntent();
        bindActionBar();
        setupViews();
        sendServerRequest();
    }

    @Override
    public void onDestroy() {
        // Unregisters both actions, then hideLoading cancels the timeout so onFinish cannot run
        // after destroy.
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
            // Read once for both actions; a missing success key counts as failure.
            final boolean success = jsonObject.optBoolean(ApiKeys.success, false);
            switch (action) {
                case 4547:
                    // ignore responses that do not belong to the latest request
                    if (!sequenceTracker.getPacketId().equals(actionMessage.getClientPacketID())) {
                        break;
                    }
                    // Only a reply for the current packet id stops the spinner and timer; stale
                    // replies leave both running.
                    this.hideLoading();
                    if (success) {
                        // The sequence defaults to "1/1" when the reply omits it; once the tracker
                        // reports every sequence present it is reset, which lets the scroll
                        // listener request the next page.
                        sequenceTracker.processSequenceWithPacketId(actionMessage.getClientPacketID(), jsonObject.optString(ApiKeys.sequence, "1/1"));
                        if (sequenceTracker.checkIfAllSequenceAvailableWithPackedId()) {
                            sequenceTracker.resetSequencesWithPacketId();
                        }

                        JSONArray itemArray = jsonObject.optJSONArray("items");

                        final ArrayList<JobApplicant> applicantList = new ArrayList<>();
                        // Rows are posted only when items is non-empty, so an empty successful
                        // page leaves the list and no-data view as they were.
                        if (itemArray != null && itemArray.length() > 0) {
                            for (int i = 0; i < itemArray.length(); i++) {
                                JSONObject jsonObject2 = itemArray.optJSONObject(i);
                                if (jsonObject2 != null) {
                                    JobApplicant user = new JobApplicant();
                                    // The same idValue field fills both the applicant id and the
                                    // registered profile id.
                                    user.setApplicantId(jsonObject2.optLong(ApiKeys.idValue));
                                    user.setName(jsonObject2.optString("nm"));
                                    user.setProfileImg(jsonObject2.optString("pIm"));
                                    user.setDateOfApplication(jsonObject2.optString(ApiKeys.createTime));

                                    user.setRegisteredUserId(jsonObject2.optString("rId"));
                                    user.setRegisteredProfileId(jsonObject2.optLong(ApiKeys.idValue));

                                    user.setRegisteredExperienceId(jsonObject2.optLong("expId"));
                                    user.setRegisteredWorkStatusId(jsonObject2.optLong("stsId"));
                                    user.setRegisteredEducationId(jsonObject2.optLong("quaId"));
                                    user.setRegisteredAgentId(jsonObject2.optLong("agntId"));
                                    user.setRegisteredComJobReferCode(jsonObject2.optString("comReferCode"));

                                    user.setRegisteredExperienceName(jsonObject2.optString("expNm"));
                                    user.setRegisteredWorkStatusName(jsonObject2.optString("stsNm"));
                                    user.setRegisteredEducationName(jsonObject2.optString("quaNm"));
                                    // A missing expcSlry becomes 0.
                                    user.setExpectedSalary(BigDecimal.valueOf(jsonObject2.optDouble("expcSlry", 0)).doubleValue());

                                    JSONArray expertiseListArray = jsonObject2.optJSONArray("expertLst");
                                    ArrayList<Expertise> selectedExpertiseList = new ArrayList<>();
                                    if (expertiseListArray != null) {
                                        for (int j = 0; j < expertiseListArray.length(); j++) {
                                            Expertise expertise = new Expertise();
                                            // Each entry is cast to JSONObject; a non-object entry
                                            // throws and the outer catch drops the whole reply.
                                            JSONObject expertiseDto = (JSONObject) expertiseListArray.get(j);
                                            expertise.setId(expertiseDto.optInt("expertId"));
                                            expertise.setName(expertiseDto.optString("expertNm"));
                                            // Every expertise listed for the applicant is marked
                                            // selected.
                                            expertise.setSelected(true);
                                            selectedExpertiseList.add(expertise);
                                            user.setSelectedExpertiseList(selectedExpertiseList);
                                        }
                                    }
                                    applicantList.add(user);
                                }
                            }

                            // Appending runs on the UI thread; the visibility check uses the
                            // adapter's total, so rows from earlier pages keep the list shown.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (adapter != null) {
                                        adapter.addJobUserList(applicantList);
                                    }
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
                    }
                    else {
                        // A failed reply adds nothing and only refreshes visibility, showing the
                        // no-data view if no earlier page loaded.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (adapter != null) {
                                    adapter.addJobUserList(new ArrayList<JobApplicant>());
                                }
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
                    break;
                // Reloads from scratch the same way pull-to-refresh does; unlike 4547 it is not
                // filtered by packet id.
                case 4519:
                    if (success) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The outer catch does not cover code that runs later on the UI
                                // thread, so this Runnable catches its own exceptions.
                                try {
                                    adapter.removeAll();
                                    sequenceTracker.resetSequencesWithPacketId();
                                    sendServerRequest();
                                    swipeRefresh.setRefreshing(false);
                                } catch (Exception e) {
                                }
                            }
                        });
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // Any exception while handling either action is logged and the reply is dropped.
            AppLog.printStackTrace(TAG, e);
        }
    }

    /**
     * The number of rows already shown goes to JobRequests, so with 20 rows loaded the request
     * carries 20 and after a refresh it carries 0. The returned packet id becomes the only one
     * whose 4547 replies are accepted.
     */
    public void sendServerRequest() {
        if (NetworkUtils.isConnectedToInternet(App.getContext())) {
            sequenceTracker.setPacketId(JobRequests.getReferedProfileListByID(referCode, job.getId(), adapter.getItemCount()));
            this.progressBar.setVisibility(View.VISIBLE);
            timeoutTimer.start();
        }
        else {
            // Offline, the tracker, spinner and timer are left untouched and only a toast is
            // shown.
            Toast.makeText(App.getContext(), R.string.check_network, Toast.LENGTH_SHORT).show();
        }
    }
}

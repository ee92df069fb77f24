/*
 * Runs the community-work home screen: it loads the worker's state from the server, shows it in
 * one list and opens follow-up screens from taps in that list. onCreate registers this activity
 * with the shared ActionDispatcher for the codes in actionCodes, reads the job type from the
 * intent and sends three requests through sendServerRequest. Replies arrive in onReceivedMessage,
 * local events arrive in onLocalDataReceived, and both write into fields such as workerProfile,
 * membershipPlans, goldWallet and earnItem. Those fields are then handed to CommunityWorkAdapter
 * on the UI thread. The adapter reports taps back through the CommunityWorkListener methods, which
 * choose a screen from the same WorkProfile, and onDestroy removes the registration using the same
 * code array.
 */
package com.lantazo.communitywork;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lantazo.communitywork.benefits.CommunityWorkAdapter;
import com.lantazo.communitywork.listener.CommunityWorkListener;
import com.lantazo.communitywork.model.Membership;
import com.lantazo.communitywork.model.WorkProfile;
import com.lantazo.earnmodule.CommunityTopEarnersListActivity;
import com.lantazo.earnmodule.EarnItemDTO;
import com.lantazo.ring.App;
import com.lantazo.ring.AppLog;
import com.lantazo.ring.R;
import com.lantazo.ring.jobs.JobsHomeActivity;
import com.lantazo.ring.ui.CustomLinearLayoutManager;
import com.lantazo.ring.ui.OpenImgFromURLActivity;
import com.lantazo.ringMarketPlace.presentation.NewMarketHomeActivity;
import com.lantazo.ringagent.PendingOrderListByAgentActivity;
import com.lantazo.ringagent.model.AgentOrder;
import com.lantazo.utils.ApiKeys;
import com.lantazo.utils.SessionUtils;
import com.lantazo.utils.DialogUtils;
import com.lantazo.utils.localization.LocalizedActivity;
import com.lantazo.utils.NetworkUtils;
import com.lantazo.wallet.model.CashWalletInfo;
import com.lantazo.wallet.request.WalletServerRequests;
import com.lantazo.walletgold.model.WalletGoldCoin;
import com.lantazo.walletgold.request.WalletRequestSender;

import core.network.dispatch.ActionDispatcher;
import core.network.dispatch.ActionReceiveListener;
import core.net.model.ActionMessage;
import app.request.ServerRequests;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommunityWorkMainActivity extends LocalizedActivity implements View.OnClickListener, ActionReceiveListener, CommunityWorkListener {

    /**
     * Tag used only when onReceivedMessage logs the stack trace of a failed message.
     */
    private static final String logTag = CommunityWorkMainActivity.class.getSimpleName();
    // Server and local actions this screen listens to
    private int[] actionCodes = new int[]{4551, 4548, 622, 621, 603, 3050, 609, 604, 605, 601, 600, 602, 1049, 1097, 607,
                                          4156, 4157, 4158, 4160};
    /**
     * The one mutable profile that the reply handlers fill and the click handlers read. It is
     * created in initViews and only recreated where a handler finds it null, so the adapter
     * normally keeps seeing the same instance.
     */
    private WorkProfile workerProfile;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefresh;
    private ImageView backButton;
    private TextView titleView;
    private ProgressBar progressBar;
    private TextView noDataView;
    /**
     * Created in initViews with a 20 s span, started by every sendServerRequest and cancelled by
     * hideLoading when reply 601 arrives.
     */
    private CountDownTimer timeoutTimer;
    private CommunityWorkAdapter adapter;
    /**
     * Rebuilt on each successful 602 reply and left null when the "shwWrkRw" flag is false, so the
     * adapter receives null in that case.
     */
    private EarnItemDTO earnItem;
    private ProgressDialog progressDialog;
    /**
     * Built from reply 3050, and the reply handler replaces the object each time.
     */
    private WalletGoldCoin goldWallet;
    /**
     * Replaced as a whole by a non-empty 600 reply and emptied by local event 4156, never appended
     * to across replies.
     */
    private ArrayList<Membership> membershipPlans = new ArrayList<>();

    /**
     * Defaults to 0 when the intent has no extra. It chooses the title and is passed to every
     * request and to most child screens.
     */
    private int mainJobType = 0;

    /**
     * Must run before initActionBar and initViews, because both read mainJobType.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("extra_main_job_type")) {
                mainJobType = intent.getIntExtra("extra_main_job_type", 0);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_work_main);
        // Registers before the first request goes out, so the replies to it reach this listener;
        // onDestroy must remove it with the same array.
        ActionDispatcher.getInstance().addActionReceiveListener(actionCodes, this);
        readIntentExtras();
        initActionBar();
        initViews();
        // Needs progressBar and timeoutTimer from initViews, so it has to come after that call.
        sendServerRequest();
    }

    private void initActionBar() {
        backButton = (ImageView) findViewById(R.id.actionbar_back_selectionIV);
        backButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.actionbar_title);
        // Any job type other than 0 or 1 leaves the title as the layout sets it.
        if (mainJobType == 0) {
            titleView.setText(R.string.community_work_txt);
        } else if (mainJobType == 1) {
            titleView.setText(R.string.probashi_ay_txt);
        }
    }

    private void initViews() {
        // The profile starts empty apart from the job type, and the server replies fill in the
        // rest.
        workerProfile = new WorkProfile();
        workerProfile.setComWorkMainJobType(mainJobType);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_community_work_list);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefresh.setColorSchemeResources(R.color.ringIDColor, R.color.ringIDColor, R.color.ringIDColor);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);

        noDataView = (TextView) findViewById(R.id.noDataView);
        noDataView.setVisibility(View.GONE);

        // Vertical and not reversed, so the adapter's first item is at the top.
        CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            recyclerView.setNestedScrollingEnabled(true);
        }

        // The adapter gets the same WorkProfile instance the reply handlers mutate, and this
        // activity serves as its CommunityWorkListener.
        adapter = new CommunityWorkAdapter(this, workerProfile, this);
        recyclerView.setAdapter(adapter);

        // Hides the loading indicator if no answer arrives in time
        timeoutTimer = new CountDownTimer(20000, 5000) {
            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                progressBar.setVisibility(View.GONE);
            }
        };
        // The swipe spinner is stopped at once; progressBar shows the wait instead, from inside
        // sendServerRequest.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                sendServerRequest();
                swipeRefresh.setRefreshing(false);
            }
        });
    }

    /**
     * Called from onCreate, pull-to-refresh, a successful 621 reply and local events 4156, 4158
     * and 4160. Offline, it shows a toast and returns without showing progress or starting the
     * timer. The three requests go out back to back, and their replies come in independently, each
     * updating only its own part of the state.
     */
    public void sendServerRequest() {
        if (!NetworkUtils.isConnectedToInternet(App.getContext())) {
            Toast.makeText(App.getContext(), R.string.check_network, Toast.LENGTH_SHORT).show();
            return;
        }
        WalletRequestSender.sendWalletInfoRequest();
        WalletServerRequests.getCommunityWalletRequest(mainJobType);
        ServerRequests.getCommunityMemberTypeDetails(mainJobType);
        // Shown only after the requests are queued, and hidden by hideLoading on reply 601 or by
        // the timer after 20 s.
        progressBar.setVisibility(View.VISIBLE);
        timeoutTimer.start();
    }

    /**
     * Called only from the failure branch of reply 601, after the activated membership has been
     * cleared, to fetch the member types for this job type.
     */
    private void requestMemberTypeList() {
        if (!NetworkUtils.isConnectedToInternet(App.getContext())) {
            Toast.makeText(App.getContext(), R.string.check_network, Toast.LENGTH_SHORT).show();
            return;
        }
        ServerRequests.getCommunityMemberTypeList(mainJobType);
    }

    @Override
    public void onClick(View view) {
        // Only the back button registers this listener, so other views never reach this method.
        if (view.getId() == R.id.actionbar_back_selectionIV) {
            finish();
        }
    }

    /**
     * Chooses a path from two flags. Agreed with KYC opens the work list, agreed without KYC opens
     * the user-information screen, and not agreed shows the agreement dialog first. A null profile
     * makes the tap do nothing.
     */
    @Override
    public void onWorkListClick() {
        if (workerProfile != null) {
            if (workerProfile.isConditionAgreed()) {
                if (workerProfile.isKYCSubmitted()) {
                    ComWoWorkListActivity.start(this, workerProfile);
                } else {
                    ComWoUserInformationActivity.start(this, workerProfile, mainJobType);
                }
            } else {
                DialogUtils.showComJobAgreementDialog(this, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!NetworkUtils.isConnectedToInternet(App.getContext())) {
                            Toast.makeText(App.getContext(), R.string.check_network, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Navigation continues right away, without waiting for the reply. The last
                        // argument is 0 here and 1 after a KYC reply; reply 622 sets
                        // conditionAgreed when its type is 0 and KYCSubmitted when it is 1.
                        ServerRequests.updateComWoAgreeStatus(workerProfile.getMembershipId(), mainJobType, 0);
                        if (workerProfile.isKYCSubmitted()) {
                            ComWoWorkListActivity.start(CommunityWorkMainActivity.this, workerProfile);
                        } else {
                            ComWoUserInformationActivity.start(CommunityWorkMainActivity.this, workerProfile, mainJobType);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onSummeryClick() {
        // The community wallet is set only by a successful 602 reply whose "cmntyWltLst" array is
        // non-empty, so until then the tap is ignored.
        if (workerProfile != null && workerProfile.getCommunityWallet() != null) {
            ComWoSummeryActivity.start(this, workerProfile.getCommunityWallet(), mainJobType);
        }
    }

    @Override
    public void onComShopBtnClick() {
        // The category id comes from reply 601; while it is still 0 (the optLong default) the tap
        // does nothing.
        if (workerProfile != null && workerProfile.getComShopCatId() > 0) {
            NewMarketHomeActivity.startForMegaSale(this, workerProfile.getComShopCatId(), true);
        }
    }

    @Override
    public void onJobRegistrationClick() {
        // Works only after reply 601 has stored an activated membership; the stored refer code is
        // passed on.
        if (workerProfile != null && workerProfile.getActivatedMembership() != null) {
            JobsHomeActivity.start(CommunityWorkMainActivity.this, App.getContext().getString(R.string.job_registration_title), 1, workerProfile.getReferCode());
        }
    }

    @Override
    public void onPaymentsClick() {
        CommunityTopEarnersListActivity.startActivity(this);
    }

    @Override
    public void onFaqBtnClick() {
        if (workerProfile != null) {
            if (!TextUtils.isEmpty(workerProfile.getFaqDtlUrl())) {
                // The FAQ path from reply 601 is relative and gets joined to the image server base
                // URL; an empty or null path leaves the tap without effect.
                String faqUrl = SessionUtils.getImageServerBaseUrl() + workerProfile.getFaqDtlUrl();
                OpenImgFromURLActivity.startActivity(this, "" + workerProfile.getFaqBtnTxt(), faqUrl);
            }
        }
    }

    @Override
    public void onIncomeStatementClick() {
        if (workerProfile != null) {
            IncomeStatementActivity.start(this, workerProfile, mainJobType);
        }
    }

    @Override
    public void onGoldContainerClick() {
        OnlyGoldCoinActivity.start(this);
    }

    @Override
    public void onCashContainerClick() {
        if (workerProfile != null) {
            OnlyCashActivity.start(this);
        }
    }

    /**
     * Puts the job type under the same key that readIntentExtras reads back.
     */
    public static void start(Context context, int comWoMainType) {
        Intent intent = new Intent(context, CommunityWorkMainActivity.class);
        intent.putExtra("extra_main_job_type", comWoMainType);
        intent.setFlags(71303168);
        context.startActivity(intent);
    }

    /**
     * The boolean tells the details screen whether an activated membership already exists: true
     * when reply 601 stored one, false otherwise.
     */
    @Override
    public void onMembershipPurchaseClick(Membership membership) {
        if (membership != null) {
            if (workerProfile != null && workerProfile.getActivatedMembership() != null) {
                CommunityMemberDetailsActivity.start(CommunityWorkMainActivity.this, membership, true, mainJobType);
            } else {
                CommunityMemberDetailsActivity.start(CommunityWorkMainActivity.this, membership, false, mainJobType);
            }
        }
    }

    @Override
    public void onMembershipStatusClick() {
        // Opens the activated-membership details only when reply 601 has stored a membership.
        if (workerProfile != null && workerProfile.getActivatedMembership() != null) {
            ActivatedComMemDetailActivity.start(CommunityWorkMainActivity.this, workerProfile);
        }
    }

    @Override
    public void onPendingOrderClick(AgentOrder agentOrderDTO) {
        PendingOrderListByAgentActivity.startActivityWithData(this, agentOrderDTO);
    }

    /**
     * Each case schedules its adapter work on the UI thread. 4160 and 4158 reload everything, with
     * 4160 first setting status 2 and dropping the pending order. 4156 empties the plan list
     * before reloading, so old plans are not shown while the new ones load. 4157 marks work
     * unavailable with an empty message.
     */
    @Override
    public void onLocalDataReceived(int actionType, Object returnObj) {
        switch (actionType) {
            case 4160:
                try {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (workerProfile != null) {
                                workerProfile.setMembershipStatus(2);
                                workerProfile.setAgentOrderDTO(null);
                                adapter.notifyDataSetChanged();
                            }
                            sendServerRequest();
                        }
                    });
                } catch (Exception e) {

                }
                break;
            case 4158:
                try {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            sendServerRequest();
                        }
                    });
                } catch (Exception e) {

                }
                break;
            case 4156:
                try {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A new list rather than clear(), so the adapter gets a fresh empty
                            // list; the next 600 reply replaces it again.
                            membershipPlans = new ArrayList<>();
                            if (adapter != null) {
                                adapter.setMembershipPlan(membershipPlans);
                            }
                            sendServerRequest();
                        }
                    });
                } catch (Exception e) {

                }
                break;
            case 4157:
                try {
                    // The profile fields are written on the calling thread; only the adapter call
                    // is posted to the UI thread.
                    if (workerProfile != null) {
                        workerProfile.setWorkAvailable(false);
                        workerProfile.setWorkNotAvailableMsg("");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (adapter != null) {
                                    adapter.setWorkerProfile(workerProfile);
                                }
                            }
                        });
                    }
                } catch (Exception e) {

                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Uses the same array as onCreate so that no later replies or local events reach this
        // finished activity.
        ActionDispatcher.getInstance().removeActionReceiveListener(actionCodes, this);
        // Cancels the timeout so that onFinish cannot touch progressBar after the activity is
        // gone.
        hideLoading();
        dismissProgressDialog();
        super.onDestroy();
    }

    /**
     * Posted to the UI thread because reply 601 calls it from onReceivedMessage, and the timer
     * cancel goes with it.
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

    /**
     * Nulls the field after dismissing, so a repeat call does nothing.
     */
    private void dismissProgressDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Exception e) {

        }
    }

    /**
     * The JSON is parsed on the thread that delivers the message, and only the adapter and toast
     * work is posted to the UI thread. success defaults to false when the key is missing. Any
     * exception, such as getJSONObject on an absent key, ends handling of that message and is only
     * logged.
     */
    @Override
    public void onReceivedMessage(ActionMessage message) {
        try {
            final JSONObject object = message.getJsonObject();
            int action = message.getAction();
            final boolean success = object.optBoolean(ApiKeys.success, false);
            switch (action) {
                // The rate and currency come from the first element of "rate"; a missing or empty
                // array leaves them unset without failing the reply. A missing info object throws
                // to the outer catch, and then no gold data reaches the adapter.
                case 3050:
                    if (object.optBoolean(ApiKeys.success)) {
                        goldWallet = new WalletGoldCoin();
                        JSONArray ratesArray = object.optJSONArray("rate");
                        if (ratesArray != null && ratesArray.length() > 0) {
                            try {
                                goldWallet.setGoldCoinValue(ratesArray.getJSONObject(0).getDouble("val"));
                                goldWallet.setCurrency(ratesArray.getJSONObject(0).getString("curnIso"));
                            } catch (Exception e) {

                            }
                        }
                        JSONObject info = object.getJSONObject(ApiKeys.infoText);
                        goldWallet.setGoldCoinBalance(info.optDouble(ApiKeys.totalCoin));
                        // Falls back to a transfer charge of 10 when the key is absent.
                        goldWallet.setTransferCharge(object.optDouble(ApiKeys.transferCharge, 10));
                        CashWalletInfo cashWalletInfo = new CashWalletInfo();
                        // The cash balance is the gold coin balance cast to long, so the fraction
                        // is dropped: 12.9 becomes 12.
                        cashWalletInfo.setmMyCashBalance((long) goldWallet.getGoldCoinBalance());
                        cashWalletInfo.setmMyCashLimit(info.optLong(ApiKeys.maxCashOutLimit));
                        cashWalletInfo.setMinCashLimit(info.optLong(ApiKeys.minCashOutLimit));
                        goldWallet.setCashWallet(cashWalletInfo);
                        goldWallet.setCashOutState(info.optInt(ApiKeys.chatRp));
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (goldWallet != null && adapter != null) {
                                    adapter.setGoldCoinData(goldWallet);
                                }
                            }
                        });
                    }
                    break;
                // The reply's "type" picks which flag to set, and the flag takes the value of
                // success, so a failed reply clears it; other types are ignored.
                case 622:
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (object.optInt("type") == 0) {
                                workerProfile.setConditionAgreed(success);
                                adapter.setWorkerProfile(workerProfile);
                            } else if (object.optInt("type") == 1) {
                                workerProfile.setKYCSubmitted(success);
                                adapter.setWorkerProfile(workerProfile);
                            }
                        }
                    });
                    break;
                // Both codes are handled alike. On success the KYC flag is set, then the agree
                // status is sent with type 1 using the stored membership id.
                case 4548:
                case 4551:
                    if (success) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                workerProfile.setKYCSubmitted(success);
                                adapter.setWorkerProfile(workerProfile);
                                ServerRequests.updateComWoAgreeStatus(workerProfile.getMembershipId(), mainJobType, 1);
                            }
                        });
                    }
                    break;
                // A successful 621 reply reloads everything through sendServerRequest.
                case 621:
                    if (success) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                sendServerRequest();
                            }
                        });
                    }
                    break;
                // Hides the loader first. The FAQ fields are written whether or not the reply
                // succeeded. On success a "pndngInfo" object chooses the pending-order path with
                // status 1 and leaves the other membership fields as they were; otherwise the full
                // active membership is parsed. A success without a details object updates nothing
                // else.
                case 601:
                    hideLoading();
                    if (workerProfile == null) {
                        workerProfile = new WorkProfile();
                        workerProfile.setComWorkMainJobType(mainJobType);
                    }
                    workerProfile.setShouldShowFaqBtn(object.optBoolean(ApiKeys.showFaq));
                    workerProfile.setFaqBtnTxt(object.optString(ApiKeys.faqButtonText));
                    workerProfile.setFaqDtlUrl(object.optString("faqDtlUrl"));
                    if (success) {
                        JSONObject dtlObj = object.optJSONObject(ApiKeys.details);
                        if (dtlObj != null) {
                            JSONObject agentObj = dtlObj.optJSONObject("pndngInfo");
                            if (agentObj != null) {
                                AgentOrder agentOrderDTO = AgentOrder.parseAgentComWorkOrderDTO(dtlObj);
                                workerProfile.setAgentOrderDTO(agentOrderDTO);
                                workerProfile.setPendingMembershipMsg(dtlObj.optString(ApiKeys.typeDescription));
                                workerProfile.setMembershipStatus(1);
                            } else {
                                // Status values written here: 3 when the suspended flag is true, 0
                                // otherwise, and 1 on the pending branch above.
                                if (object.optBoolean(ApiKeys.isSuspended)) {
                                    workerProfile.setMembershipStatus(3);
                                } else {
                                    workerProfile.setMembershipStatus(0);
                                }
                                // Only the integer 1 counts as true; a missing key gives 0 and so
                                // false. The KYC flag below follows the same rule.
                                if (dtlObj.optInt(ApiKeys.isConditionAgreed, 0) == 1) {
                                    workerProfile.setConditionAgreed(true);
                                } else {
                                    workerProfile.setConditionAgreed(false);
                                }
                                if (dtlObj.optInt(ApiKeys.kycSubmitted, 0) == 1) {
                                    workerProfile.setKYCSubmitted(true);
                                } else {
                                    workerProfile.setKYCSubmitted(false);
                                }
                                workerProfile.setComShopCatId(object.optLong(ApiKeys.comShopCatId));
                                // Here the type comes from ApiKeys.memberType in the details
                                // object, whereas reply 600 reads ApiKeys.typeCode for each plan.
                                Membership membership = new Membership();
                                membership.setMemberShipType(dtlObj.optInt(ApiKeys.memberType));
                                membership.setName(dtlObj.optString(ApiKeys.nameShort));
                                membership.setImg(dtlObj.optString(ApiKeys.icon));
                                membership.setDetailImg(dtlObj.optString(ApiKeys.detailIcon));
                                membership.setCurrency(dtlObj.optString(ApiKeys.currencyName));
                                membership.setSmlImgUrl(dtlObj.optString(ApiKeys.smallIcon));
                                membership.setDescription(dtlObj.optString(ApiKeys.typeDescription));
                                membership.setBtnColor(dtlObj.optString(ApiKeys.buttonColor));

                                workerProfile.setActivatedMembership(membership);
                                workerProfile.setReferCode(dtlObj.optString(ApiKeys.referenceCode));
                                workerProfile.setMembershipId(dtlObj.optLong(ApiKeys.memberId));
                                workerProfile.setCancelMsg(object.optString(ApiKeys.cancelMsg));
                                workerProfile.setShouldShowCancelBtn(dtlObj.optBoolean(ApiKeys.showCancelButton));
                                workerProfile.setCancelCellMsg(object.optString(ApiKeys.cancelCellMsg));
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (adapter != null) {
                                        adapter.setWorkerProfile(workerProfile);
                                    }
                                    // The visibility check runs only for an active membership with
                                    // status 0, so pending and suspended states skip it.
                                    if (workerProfile != null && workerProfile.getActivatedMembership() != null &&
                                            workerProfile.getMembershipStatus() == 0) {
                                        checkComWoAdVisibility();
                                    }
                                }
                            });
                        }
                    } else {
                        // workerProfile was made non-null at the top of this case. The membership
                        // data is cleared before the member-type list is requested, so the click
                        // handlers that need a membership stop acting.
                        workerProfile.setReferCode("");
                        workerProfile.setActivatedMembership(null);
                        workerProfile.setMembershipId(0);
                        final String msg = object.optString("mg");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (adapter != null) {
                                    adapter.setWorkerProfile(workerProfile);
                                }
                                requestMemberTypeList();
                            }
                        });
                    }
                    break;
                // Availability takes the value of success, and the message comes from "mg"
                // whatever the outcome. The adapter is refreshed even when the profile is null.
                case 604:
                    if (workerProfile != null) {
                        workerProfile.setWorkAvailable(success);
                        workerProfile.setWorkNotAvailableMsg(object.optString("mg"));
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (adapter != null) {
                                adapter.setWorkerProfile(workerProfile);
                            }
                        }
                    });
                    break;
                // On success the info fields are filled and earnItem is rebuilt. When
                // "cmntyWltLst" is absent or empty, the previous community wallet is kept. On
                // failure the fields are cleared, and the adapter is refreshed together with the
                // toast, inside the non-empty message check.
                case 602:
                    if (success) {
                        if (workerProfile == null) {
                            workerProfile = new WorkProfile();
                            workerProfile.setComWorkMainJobType(mainJobType);
                        }
                        workerProfile.setInfoGraphicsLink(object.optString(ApiKeys.infographicImage));
                        workerProfile.setInfo(object.optString(ApiKeys.infoDetails));
                        workerProfile.setReferarBonus(object.optDouble(ApiKeys.referenceBonus));
                        workerProfile.setInstructionText(object.optString(ApiKeys.instruction));
                        workerProfile.setInfoMsg(object.optString(ApiKeys.infoDetails));
                        workerProfile.setComWorkCurrency(object.optString("crncy"));
                        workerProfile.setCanRefer(object.optBoolean(ApiKeys.cashAddReferral));
                        earnItem = null;
                        if (object.optBoolean("shwWrkRw")) {
                            earnItem = new EarnItemDTO();
                            earnItem.setViewType(1);
                            earnItem.setType(5);
                            // Prefixing "" turns the value into a String before it is stored.
                            earnItem.setTitle("" + object.optString("wrkTtl"));
                            earnItem.setDesc("" + object.optString("wrkDsc"));
                            earnItem.setImage("" + object.optString("wrkImg"));
                            earnItem.setBtnColor("" + object.optString("wrkBtnClr"));
                        }
                        if (object.has("cmntyWltLst") && object.getJSONArray("cmntyWltLst").length() > 0) {
                            // Only the first wallet in the list is used; any further entries are
                            // ignored.
                            JSONObject commObject = object.getJSONArray("cmntyWltLst").getJSONObject(0);
                            CashWalletInfo walletInfo = new CashWalletInfo();
                            walletInfo.setmMyCashBalance(commObject.optLong(ApiKeys.balance));
                            walletInfo.setmMyCashLimit(commObject.optLong(ApiKeys.cashOutLimit));
                            walletInfo.setMinCashLimit(commObject.optLong(ApiKeys.minCashOutLimit));
                            walletInfo.setmMyCashCurr(commObject.optString(ApiKeys.currency));
                            workerProfile.setCommunityWallet(walletInfo);
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (adapter != null) {
                                    adapter.setWorkerProfile(workerProfile);
                                    adapter.setEarnItemDTO(earnItem);
                                }
                            }
                        });
                    } else {
                        workerProfile.setInfoGraphicsLink("");
                        workerProfile.setInfo("");
                        workerProfile.setReferarBonus(0.0);
                        workerProfile.setInstructionText("");
                        workerProfile.setComWorkCurrency("");
                        workerProfile.setCommunityWallet(null);
                        final String msg1 = object.optString("mg");
                        if (!TextUtils.isEmpty(msg1)) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(App.getContext(), msg1, Toast.LENGTH_SHORT).show();
                                    if (adapter != null) {
                                        adapter.setWorkerProfile(workerProfile);
                                        adapter.setEarnItemDTO(null);
                                    }
                                }
                            });
                        }
                    }
                    break;
                // A successful 603 reply turns referral off for the shown profile.
                case 603:
                    if (success) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (workerProfile != null) {
                                    workerProfile.setCanRefer(false);
                                    adapter.setWorkerProfile(workerProfile);
                                }
                            }
                        });
                    }
                    break;
                // The plan list is replaced only when the array is non-empty; an empty or missing
                // array keeps the previous plans. Each plan's price uses optDouble, so a missing
                // fee gives NaN.
                case 600:
                    if (success) {
                        JSONArray array = object.optJSONArray(ApiKeys.memberTypeList);
                        final String brandImg = object.optString(ApiKeys.brandParameter);
                        if (array != null && array.length() > 0) {
                            membershipPlans = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject dataObj = array.optJSONObject(i);
                                if (dataObj != null) {
                                    Membership membership = new Membership();
                                    membership.setMemberShipType(dataObj.optInt(ApiKeys.typeCode));
                                    membership.setName(dataObj.optString(ApiKeys.nameShort));
                                    membership.setImg(dataObj.optString(ApiKeys.icon));
                                    membership.setDetailImg(dataObj.optString(ApiKeys.detailIcon));
                                    membership.setDescription(dataObj.optString(ApiKeys.typeDescription));
                                    membership.setPrice(dataObj.optDouble(ApiKeys.memberFee));
                                    membership.setBtnColor(dataObj.optString(ApiKeys.buttonColor));
                                    membership.setCurrency(dataObj.optString(ApiKeys.currencyName));
                                    membership.setWeight(dataObj.optInt("wgt"));

                                    membershipPlans.add(membership);
                                }
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // This path creates the profile without a job type, unlike the
                                    // other places that create one.
                                    if (workerProfile == null) {
                                        workerProfile = new WorkProfile();
                                    }
                                    workerProfile.setBrandPromoterImg(brandImg);
                                    if (adapter != null) {
                                        adapter.setMembershipPlan(membershipPlans);
                                    }
                                }
                            });
                        }
                    } else {
                        final String msg1 = object.optString("mg");
                        if (!TextUtils.isEmpty(msg1)) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(App.getContext(), msg1, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
        }
    }

    /**
     * Called only from the 601 UI runnable after an active membership with status 0 has been
     * stored, so the getActivatedMembership call receives a stored membership. It sends the job
     * type, member id and membership type.
     */
    private void checkComWoAdVisibility() {
        if (!NetworkUtils.isConnectedToInternet(App.getContext())) {
            Toast.makeText(App.getContext(), R.string.check_network, Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            ServerRequests.getComWoAdVisibilityCheck(mainJobType, workerProfile.getMembershipId(), workerProfile.getActivatedMembership().getMemberShipType());
        } catch (Exception e) {

        }
    }
}

/*
 * Shows the membership screen: on creation it registers with ActionDispatcher for a fixed set of
 * server action codes and requests the monetization status, then shows either the tier-selection
 * cards or a PaymentFragment above a step-progress section, depending on the status parsed from
 * the reply. Server replies arrive in onReceivedMessage, which posts view changes to the UI thread
 * and may trigger a fresh status request. Card clicks, the back button and the cancel dialog all
 * work on the shared memberHeader, and a CountDownTimer bounds how long the progress bar stays
 * visible. The listener added in onCreate is removed in onDestroy.
 */
package com.lantazo.ring.monetization;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.lantazo.communitywork.CommunityReferActivity;
import com.lantazo.ring.App;
import com.lantazo.ring.AppLog;
import com.lantazo.ring.R;
import com.lantazo.ring.monetization.fragment.PaymentFragment;
import com.lantazo.ring.monetization.model.MemberHeader;
import com.lantazo.utils.ActivityTransitions;
import com.lantazo.utils.ActivityUtils;
import com.lantazo.utils.DialogUtils;
import com.lantazo.utils.NetworkUtils;
import com.lantazo.utils.TransitionType;
import com.lantazo.utils.localization.LocalizedActivity;
import com.lantazo.wallet.exchange.PaymentError;
import com.lantazo.wallet.payment.listener.PaymentCompleteListener;
import com.lantazo.wallet.payment.model.PaymentResult;
import com.lantazo.widgets.CircleImageView;

import core.network.dispatch.ActionDispatcher;
import core.network.dispatch.ActionReceiveListener;
import core.net.model.ActionMessage;
import app.request.ServerRequests;

import org.json.JSONObject;

public class MemberZoneHomeActivity extends LocalizedActivity implements View.OnClickListener, ActionReceiveListener {

    /**
     * Passed as the tag of the monetization status request and used when logging exceptions from
     * the foreground switch.
     */
    public String logTag = MemberZoneHomeActivity.class.getSimpleName();

    // Server actions this screen listens to
    private int[] actionCodes = {515, 603, 518, 513, 528};

    /**
     * Current payment fragment, kept so showMemberHeader can remove it before attaching a new one
     * and the back handler can detach it.
     */
    private PaymentFragment paymentFragment;
    /**
     * Set only from a successful 515 reply; card clicks change its member type and status in place
     * before it is handed to showMemberHeader, and a later 515 reply replaces it entirely.
     */
    private MemberHeader memberHeader;
    /**
     * Empty unless the launching intent carries extraTitle; an empty value makes setupActionBar
     * fall back to the localized member zone title.
     */
    private String titleText = "";

    private ImageView moreOptionButton;
    private ProgressBar progressBar;
    private TextView titleView;
    private TextView cancelButton;
    /**
     * Created in bindViews and restarted by each request, so it must exist before
     * fetchMonetizationStatus or cancelMemberOffer run.
     */
    private CountDownTimer loadingTimer;


    private ImageView backButton;

    private ImageView firstItemSelector;
    private ImageView secondItemSelector;
    private ImageView paymentPendingIcon;

    private CircleImageView firstCircleImage;
    private CircleImageView secondCircleImage;
    private CircleImageView thirdCircleImage;

    private TextView firstLabel;
    private TextView secondLabel;
    private TextView thirdLabel;

    private TextView itemOneText;
    private TextView itemTwoText;

    private LinearLayout initialSelectionLayout;
    private LinearLayout progressSection;

    private LinearLayout vipCard;
    private LinearLayout vvipCard;
    private LinearLayout silverCard;
    private LinearLayout bronzeCard;

    private FrameLayout mainFrameLayout;



    /**
     * Hides the progress bar and stops the timer; calling onFinish directly performs the same
     * hide, and any exception is swallowed so onDestroy still unregisters the listener afterwards.
     */
    private void stopLoading() {
        try {
            progressBar.setVisibility(View.GONE);
            if (loadingTimer != null) {
                loadingTimer.onFinish();
                loadingTimer.cancel();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Must run before setupActionBar, which reads titleText; a missing extra leaves the empty
     * default in place.
     */
    private void readIntentTitle() {
        if (getIntent() != null) {
            try {
                if (getIntent().hasExtra("extraTitle")) {
                    titleText = getIntent().getStringExtra("extraTitle");
                }
            } catch (Exception e) {
            }
        }
    }

    private void setupActionBar() {
        backButton = (ImageView) findViewById(R.id.actionbar_back_selectionIV);
        backButton.setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.actionbar_title);
        if (!TextUtils.isEmpty(titleText)) {
            titleView.setText(titleText);
        } else {
            titleView.setText(getResources().getString(R.string.member_zone_title));
        }

        moreOptionButton = findViewById(R.id.walletMoreOptionIV);
        moreOptionButton.setImageResource(R.drawable.wallet_more_option);
        // INVISIBLE rather than GONE keeps the button's space in the action bar while hiding it.
        moreOptionButton.setVisibility(View.INVISIBLE);
    }


    private void bindViews() {
        cancelButton = findViewById(R.id.txt_view_cancel);
        itemOneText = findViewById(R.id.text_view_one);
        itemTwoText = findViewById(R.id.text_view_two);
        firstItemSelector = findViewById(R.id.img_view_first_item_selector);
        secondItemSelector = findViewById(R.id.img_view_second_item_selector);
        paymentPendingIcon = findViewById(R.id.img_view_payment_pending_symbol);
        progressSection = findViewById(R.id.linear_progress_section);
        firstCircleImage = findViewById(R.id.circleview_image_first);
        secondCircleImage = findViewById(R.id.circleview_image_second);
        thirdCircleImage = findViewById(R.id.circleview_image_third);
        firstLabel = findViewById(R.id.text_view_first);
        secondLabel = findViewById(R.id.text_view_second);
        thirdLabel = findViewById(R.id.text_view_third);
        mainFrameLayout = findViewById(R.id.main_frame_layout);
        // The payment container and the selection cards both start hidden; the first successful
        // 515 reply decides which one to show.
        mainFrameLayout.setVisibility(View.GONE);
        vipCard = findViewById(R.id.card_view_vip);
        vvipCard = findViewById(R.id.card_view_vvip);
        silverCard = findViewById(R.id.card_view_silver);
        bronzeCard = findViewById(R.id.card_view_bronze);
        initialSelectionLayout =  (LinearLayout)findViewById(R.id.initial_membership_selection_layout);
        initialSelectionLayout.setVisibility(View.GONE);

        progressBar = findViewById(R.id.progressBar);
        // Limits the progress bar to 15 seconds, checking connectivity every 5 seconds; if the
        // device is offline at a tick the bar is hidden and the timer cancelled, so onFinish is
        // not reached, otherwise onFinish hides the bar when the 15 seconds end.
        loadingTimer = new CountDownTimer(15000, 5000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!NetworkUtils.isConnectedToInternet(App.getContext())) {
                    progressBar.setVisibility(View.GONE);
                    this.cancel();
                }
            }

            @Override
            public void onFinish() {
                progressBar.setVisibility(View.GONE);
            }
        };

        vipCard.setOnClickListener(this);
        vvipCard.setOnClickListener(this);
        silverCard.setOnClickListener(this);
        bronzeCard.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }



    /**
     * Hides the tier cards, redraws the progress section for the header's status, removes any
     * previous fragment and attaches a new PaymentFragment that receives the header as a
     * serializable argument under memberHeaderDTO. commitAllowingStateLoss lets these commits go
     * through even after the activity state has been saved, since this runs from posted server
     * callbacks.
     */
    private void showMemberHeader(MemberHeader memberHeaderDTO) {
        initialSelectionLayout.setVisibility(View.GONE);
        updateStatusView(memberHeaderDTO.getStatus());

        if(paymentFragment != null) {
            getSupportFragmentManager().beginTransaction()
                    .remove(paymentFragment).commitAllowingStateLoss();
        }

        paymentFragment = PaymentFragment.newInstance();
        paymentFragment.setPaymentCompleteListenter(new PaymentCompleteListener() {
            @Override
            public void onSuccess(PaymentResult paymentResult) {
                // After a successful payment the referral screen is opened and the status is
                // fetched again so this screen reflects the new membership state.
                CommunityReferActivity.startFromRegistration(MemberZoneHomeActivity.this, 1, 0);
                fetchMonetizationStatus();
            }

            @Override
            public void onFailure(PaymentError paymentError) {
            }
        });

        Bundle bundle = new Bundle();
        bundle.putSerializable("memberHeaderDTO", memberHeaderDTO);
        mainFrameLayout.setVisibility(View.VISIBLE);
        paymentFragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                .beginTransaction();
        fragmentTransaction.replace(R.id.main_frame_layout, paymentFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Needs a connection and a header from an earlier status reply; offline shows a toast, and a
     * null header sends nothing and leaves the progress bar hidden.
     */
    private void cancelMemberOffer() {
        if (!NetworkUtils.isConnectedToInternet(App.getContext())) {
            Toast.makeText(App.getContext(), R.string.check_network, Toast.LENGTH_SHORT).show();
            return;
        }

        if (memberHeader != null) {
            progressBar.setVisibility(View.VISIBLE);
            this.loadingTimer.start();
            ServerRequests.getCancelMemberOffer(memberHeader.getMemberType(), memberHeader.getOfferType());
        }
    }

    /**
     * Shows the progress bar, starts its timer and sends the status request; the answer arrives
     * later through onReceivedMessage, and when offline only a toast is shown.
     */
    private void fetchMonetizationStatus() {
        if (!NetworkUtils.isConnectedToInternet(App.getContext())) {
            Toast.makeText(App.getContext(), R.string.check_network, Toast.LENGTH_SHORT).show();
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        this.loadingTimer.start();
        ServerRequests.getMonetizationStatus(logTag);
    }

    // Updates the progress section for the given membership status
    private void updateStatusView(int status) {



        // Status 0 highlights the first step and hides cancel; 1, 3 and 4 mark the first step
        // done, with 1 showing cancel on an active second step, 3 also showing the payment-pending
        // icon, and 4 marking both steps done without cancel; 2 hides the progress section and
        // cancel; any other value changes nothing.
        if(status == 0) {
            cancelButton.setVisibility(View.GONE);
            progressSection.setVisibility(View.VISIBLE);
            firstLabel.setTextColor(ContextCompat.getColor(this, R.color.ringIDColor));
            secondLabel.setTextColor(ContextCompat.getColor(this, R.color.rng_gray_less));
            firstItemSelector.setVisibility(View.VISIBLE);
            secondItemSelector.setVisibility(View.INVISIBLE);
            firstCircleImage.setImageResource(R.color.ringIDColor);
            secondCircleImage.setImageResource(R.color.rng_gray_less);
            paymentPendingIcon.setVisibility(View.GONE);
            itemOneText.setVisibility(View.VISIBLE);
            itemTwoText.setVisibility(View.VISIBLE);
        } else if (status == 1 || status == 3 || status == 4) {
            progressSection.setVisibility(View.VISIBLE);
            // The first label is made transparent rather than hidden, so its TextView keeps its
            // place in the step layout.
            firstLabel.setTextColor(ContextCompat.getColor(this, R.color.rng_transparent));
            secondLabel.setTextColor(ContextCompat.getColor(this, R.color.ringIDColor));
            firstItemSelector.setVisibility(View.INVISIBLE);
            secondItemSelector.setVisibility(View.VISIBLE);
            firstCircleImage.setImageResource(R.drawable.member_step_done);
            itemOneText.setVisibility(View.GONE);

            if(status == 1) {
                cancelButton.setVisibility(View.VISIBLE);
                secondCircleImage.setImageResource(R.color.ringIDColor);
                paymentPendingIcon.setVisibility(View.GONE);
                itemTwoText.setVisibility(View.VISIBLE);
            } if(status == 3) {
                cancelButton.setVisibility(View.VISIBLE);
                secondCircleImage.setImageResource(R.color.ringIDColor);
                paymentPendingIcon.setVisibility(View.VISIBLE);
                itemTwoText.setVisibility(View.GONE);
            } else if(status == 4) {
                cancelButton.setVisibility(View.GONE);
                paymentPendingIcon.setVisibility(View.GONE);
                secondCircleImage.setImageResource(R.drawable.member_step_done);
                itemTwoText.setVisibility(View.GONE);
            }
        } else if(status == 2) {
            // Only cancel and the progress section change here; labels, icons and the two item
            // texts keep whatever an earlier status set.
            cancelButton.setVisibility(View.GONE);
            progressSection.setVisibility(View.GONE);
        }

    }

    /**
     * SINGLE_TOP reuses an instance already at the top of the task instead of creating another;
     * the title travels in the extraTitle extra read by readIntentTitle.
     */
    public static void startMemberZoneActivity(Activity activity, String title) {
        Intent intent = new Intent(activity, MemberZoneHomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("extraTitle", title);

        ActivityTransitions.startActivity(activity, intent,
                0,
                TransitionType.RIGHT_TO_LEFT);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_back_selectionIV:
            case R.id.go_back_btn:
                try {
                    // With status 0 and the cards hidden, the payment fragment for a picked tier
                    // is showing, so back returns to the tier cards, detaches the fragment and
                    // resets the header instead of closing; in every other case, or if this
                    // throws, the activity finishes.
                    if(memberHeader != null && memberHeader.getStatus() == 0 && initialSelectionLayout.getVisibility() == View.GONE) {
                        initialSelectionLayout.setVisibility(View.VISIBLE);
                        removeYourFragment(paymentFragment);
                        memberHeader.setMemberType(0);
                        memberHeader.setStatus(0);
                        memberHeader.setStatusText("");
                        updateStatusView(memberHeader.getStatus());
                    } else {
                        finish();
                    }
                } catch (Exception e) {
                    finish();
                }

                break;
            case R.id.txt_view_cancel:
                // Confirmation dialog: the right button sends the cancel request through
                // cancelMemberOffer, and the left callback is empty.
                DialogUtils.ActionButtonListener actionButtonListener = new DialogUtils.ActionButtonListener() {
                    @Override
                    public void onRightButtonClick(View v) {
                        cancelMemberOffer();
                    }

                    @Override
                    public void onLeftButtonClick(View v) {
                    }
                };

                DialogUtils.showDialogWithDoubleBtn(MemberZoneHomeActivity.this,
                        getResources().getString(R.string.cancel_request_title),
                        getResources().getString(R.string.cancel_request_member_body),
                        getResources().getString(R.string.cancel),
                        getResources().getString(R.string.yes),
                        actionButtonListener, true).show();
                break;
            // Each card stores its tier number (VIP 1, VVIP 2, silver 3, bronze 4), resets status
            // to 0 and clears the status text before showing the payment fragment; memberHeader is
            // changed in place, so a later 515 reply overwrites these choices.
            case R.id.card_view_vip:
                initialSelectionLayout.setVisibility(View.GONE);
                memberHeader.setMemberType(1);
                memberHeader.setStatus(0);
                memberHeader.setStatusText("");
                showMemberHeader(memberHeader);

                // VIP
                break;

            case R.id.card_view_vvip:
                initialSelectionLayout.setVisibility(View.GONE);
                memberHeader.setMemberType(2);
                memberHeader.setStatus(0);
                memberHeader.setStatusText("");
                showMemberHeader(memberHeader);

                // VVIP
                break;

            case R.id.card_view_silver:
                initialSelectionLayout.setVisibility(View.GONE);
                memberHeader.setMemberType(3);
                memberHeader.setStatus(0);
                memberHeader.setStatusText("");
                showMemberHeader(memberHeader);
                // Silver
                break;
            case R.id.card_view_bronze:
                initialSelectionLayout.setVisibility(View.GONE);
                memberHeader.setMemberType(4);
                memberHeader.setStatus(0);
                memberHeader.setStatusText("");
                showMemberHeader(memberHeader);
                break;
            default:
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_zone_home);
        ActionDispatcher.getInstance().addActionReceiveListener(actionCodes, this);
        readIntentTitle();
        setupActionBar();
        bindViews();
        fetchMonetizationStatus();
    }


    @Override
    public void onLocalDataReceived(int i, Object obj) {
    }

    @Override
    protected void onDestroy() {
        // Stops the timer first, then removes the same action codes that onCreate registered.
        stopLoading();
        ActionDispatcher.getInstance().removeActionReceiveListener(actionCodes, this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onReceivedMessage(ActionMessage actionMessage) {
        try {
            int action = actionMessage.getAction();
            final JSONObject jobj = actionMessage.getJsonObject();
            switch (action) {
                case 515:
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The spinner is stopped for every 515 reply, successful or not; an
                            // unsuccessful one leaves the current header and views unchanged.
                            stopLoading();
                        }
                    });
                    if (!jobj.optBoolean("sucs")) {
                        break;
                    }
                    // Parsed before posting, replacing memberHeader along with any tier chosen
                    // locally from the cards.
                    memberHeader = MemberHeader.parseMemberHeaderDTO(jobj);
                    try {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // Status 0 brings back the tier cards and hides the payment
                                // container; any other status redraws the progress section and
                                // shows a payment fragment for the parsed header.
                                if (memberHeader.getStatus() == 0) {
                                    initialSelectionLayout.setVisibility(View.VISIBLE);
                                    cancelButton.setVisibility(View.GONE);
                                    mainFrameLayout.setVisibility(View.GONE);
                                    updateStatusView(memberHeader.getStatus());
                                } else {
                                    updateStatusView(memberHeader.getStatus());
                                    showMemberHeader(memberHeader);
                                }
                            }
                        });
                    } catch (Exception e) {
                    }

                    break;

                case 513:
                    try {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Only the progress section is redrawn from mmbrSts; memberHeader
                                // keeps its old status, and a missing mmbrSts reads as 0 through
                                // optInt.
                                if (jobj.optBoolean("sucs")) {
                                    int status = jobj.optInt("mmbrSts");
                                    updateStatusView(status);
                                }
                            }
                        });
                    } catch (Exception e) {
                    }
                    break;

                case 528:
                    try {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Brings this activity to the front first; a failure there is
                                    // only logged, and the status is refetched only when the reply
                                    // reports success.
                                    ActivityUtils.moveToFront(MemberZoneHomeActivity.this);
                                } catch (Exception e) {
                                    AppLog.printStackTrace(logTag, e);
                                }
                                if (jobj.optBoolean("sucs")) {
                                    fetchMonetizationStatus();
                                 }
                            }
                        });
                    } catch (Exception e) {
                    }
                    break;

                case 603:
                    if (jobj.optBoolean("sucs")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Ignored until a header has been parsed; otherwise referBy is set
                                // to 1 on the existing header.
                                if(memberHeader != null) {
                                    memberHeader.setReferBy(1);
                                }
                            }
                        });
                    }
                    break;

                case 518:
                    try{
                        // optString gives an empty string for a missing mg, so no toast appears;
                        // the spinner is always stopped and the status refetched on success.
                        final String message = jobj.optString("mg");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                stopLoading();
                                if(!TextUtils.isEmpty(message)) {
                                    Toast.makeText(App.getContext(),
                                            message,
                                            Toast.LENGTH_SHORT).show();
                                }
                                if (jobj.optBoolean("sucs")) {
                                    fetchMonetizationStatus();
                                }
                            }
                        });
                    } catch (Exception e) {
                    }

                    break;

                default:
                    break;
            }

        } catch (Exception e) {
            AppLog.printStackTrace("", e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * A null fragment leaves the transaction uncommitted, so nothing changes.
     */
    public void removeYourFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (fragment != null) {
            transaction.remove(fragment);
            transaction.commit();
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
        }
    }
}

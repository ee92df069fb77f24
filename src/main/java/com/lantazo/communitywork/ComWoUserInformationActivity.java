/*
 * Shows a form where a community worker enters identity and social-media details, loads any saved
 * profile and the follower-range choices from the server, and submits the form as a new or updated
 * record. onCreate registers for dispatcher actions, builds default ranges and views, then sends
 * the two fetch requests. Replies arrive in onReceivedMessage, which either fills the form or
 * shows a result dialog. The fetch and submit paths share one progress bar and one 20-second
 * timer, and the bar is hidden by the matching reply or by the timer's end. Text watchers and
 * range pickers keep the submit button's enabled state in step with the required fields.
 */
package com.lantazo.communitywork;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lantazo.communitywork.model.SocialProfile;
import com.lantazo.communitywork.model.WorkProfile;
import com.lantazo.ring.App;
import com.lantazo.ring.AppLog;
import com.lantazo.ring.R;
import com.lantazo.ring.jobs.InformationDialogs;
import com.lantazo.ring.jobs.JobRequests;
import com.lantazo.ring.jobs.model.Expertise;
import com.lantazo.utils.ApiKeys;
import com.lantazo.utils.NetworkUtils;
import com.lantazo.utils.localization.LocalizedActivity;

import core.net.model.ActionMessage;
import core.network.dispatch.ActionDispatcher;
import core.network.dispatch.ActionReceiveListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ComWoUserInformationActivity extends LocalizedActivity implements View.OnClickListener, ActionReceiveListener {

    private static final String TAG = ComWoUserInformationActivity.class.getSimpleName();

    private ImageView backIcon;
    private TextView titleView;
    private ProgressBar progressBar;
    /**
     * Started on each fetch or submit. If no reply has cancelled it within 20 seconds, its
     * onFinish hides the progress bar.
     */
    private CountDownTimer timeoutTimer;
    private EditText nameEt, nidEt, fbProfileEt, fbFriendEt, fbPageEt, fbPageFollowersEt, ytChannelNameEt, ytChannelSubsEt,
            playStoreEt, instagramEt, imoEt;
    private Button submitButton;
    /**
     * Option lists for the three range pickers, all holding the same Expertise objects. They start
     * with local defaults and are replaced by the server list when the range reply succeeds.
     */
    private ArrayList<Expertise> pageFollowerRanges, subscriberRanges, friendRanges;
    /**
     * Stays null until a profile reply succeeds. Once set, submitInfo sends an update with this
     * profile's id instead of an add.
     */
    private SocialProfile workerProfile;

    // server actions this screen listens for
    private int[] requestTypes = {
            4551,
            4550,
            4549,
            4548
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_com_wo_user_information);

        // Registered before any request goes out, so the replies to the fetches sent at the end of
        // onCreate reach this screen.
        ActionDispatcher.getInstance().addActionReceiveListener(requestTypes, this);
        readIntentExtras();
        initActionBar();
        initRangeOptions();
        // Must run before sendServerRequest, which uses the progress bar and the timer created
        // here.
        initViews();
        sendServerRequest();
    }

    @Override
    public void onDestroy() {
        // Unregisters so the dispatcher stops delivering messages to this finished screen.
        // hideProgress also cancels any pending timeout.
        ActionDispatcher.getInstance().removeActionReceiveListener(requestTypes, this);
        hideProgress();
        super.onDestroy();
    }

    @Override
    public void onLocalDataReceived(int what, Object objects) {

    }

    /**
     * Dispatches on the action code of each registered reply. UI changes go through runOnUiThread
     * inside the helpers it calls.
     */
    @Override
    public void onReceivedMessage(ActionMessage message) {
        try {
            JSONObject object = message.getJsonObject();
            int action = message.getAction();
            // A missing success key counts as failure.
            boolean isSuccess = object.optBoolean(ApiKeys.success, false);

            switch (action) {

                // follower range list
                case 4550: {
                    if (isSuccess) {
                        // New lists are created before the array is checked, so a successful reply
                        // with a missing or empty array leaves all three pickers with no options.
                        pageFollowerRanges = new ArrayList<>();
                        subscriberRanges = new ArrayList<>();
                        friendRanges = new ArrayList<>();
                        JSONArray rangeArray = object.optJSONArray("flwrRngLst");
                        if (rangeArray != null && rangeArray.length() > 0) {
                            for (int i = 0; i < rangeArray.length(); i++) {
                                String rangeName = rangeArray.optString(i);
                                Expertise expertise = new Expertise();
                                // The id is the item's position, so the third entry gets id 2. The
                                // same object is added to all three lists.
                                expertise.setId(i);
                                expertise.setName(rangeName);
                                pageFollowerRanges.add(expertise);
                                subscriberRanges.add(expertise);
                                friendRanges.add(expertise);
                            }
                        }
                    }
                }
                break;

                // KYC info submitted (add or update)
                case 4548:
                case 4551: {
                    // Both the add and the update reply end the submit's progress. A dialog
                    // appears only when the server sends message text, and on success its OK
                    // button closes this screen.
                    hideProgress();
                    String msg = object.optString(ApiKeys.messageText);
                    if (!TextUtils.isEmpty(msg)) {
                        runOnUiThread(new ErrorDialogRunnable(this, msg, isSuccess));
                    }
                }
                break;

                // social profile
                case 4549: {
                    // Hidden here even when the profile fetch fails, because the range reply never
                    // hides the progress bar.
                    hideProgress();
                    JSONObject profileObject = object.optJSONObject("prfl");
                    if (isSuccess && profileObject != null) {
                        // Storing the profile switches later submits to update mode. Filling the
                        // fields fires their text watchers, which refresh the submit button.
                        workerProfile = SocialProfile.parseSocialProfile(profileObject);
                        fillProfile(workerProfile);
                    }
                }
                break;
            }
        } catch (Exception e) {
            AppLog.printStackTrace(TAG, e);
        }
    }

    /**
     * Default range options, so the pickers work before a server reply arrives or if none does.
     */
    private void initRangeOptions() {
        // Four default labels, used until the server sends its own list.
        String[] range = {"০১ - ১০০", "১০০ - ৫০০", "৫০০ - ১,০০০", "১,০০০+"};
        pageFollowerRanges = new ArrayList<>();
        subscriberRanges = new ArrayList<>();
        friendRanges = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            Expertise expertise = new Expertise();
            expertise.setId(i);
            expertise.setName("" + range[i]);
            pageFollowerRanges.add(expertise);
            subscriberRanges.add(expertise);
            friendRanges.add(expertise);
        }
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("extra_main_job_type")) {
            int jobType = intent.getIntExtra("extra_main_job_type", 0);
        }
        if (intent != null && intent.hasExtra("community_worker_profile")) {
            WorkProfile workProfile = (WorkProfile) intent.getSerializableExtra("community_worker_profile");
        }
    }

    /**
     * Posted to the UI thread because network replies call it. It hides the bar only if the bar is
     * showing, and it cancels the timeout so a later onFinish has nothing left to do.
     */
    private void hideProgress() {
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

    private void initActionBar() {
        backIcon = findViewById(R.id.actionbar_back_selectionIV);
        backIcon.setOnClickListener(this);
        titleView = findViewById(R.id.actionbar_title);
        titleView.setText(R.string.your_information);
    }

    /**
     * Entry point for other screens. The profile and the job type travel as extras under the keys
     * that readIntentExtras checks.
     */
    public static void start(Context context, WorkProfile workProfile, int mainJobType) {
        Intent intent = new Intent(context, ComWoUserInformationActivity.class);
        intent.putExtra("community_worker_profile", workProfile);
        intent.putExtra("extra_main_job_type", mainJobType);
        context.startActivity(intent);
    }

    private void initViews() {
        WorkProfile workProfile = new WorkProfile();
        progressBar = findViewById(R.id.progress_bar);
        // A 20-second timeout whose 5-second ticks do nothing; only onFinish acts.
        timeoutTimer = new CountDownTimer(20000, 5000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                progressBar.setVisibility(View.GONE);
            }
        };
        nameEt = findViewById(R.id.name_et);
        nidEt = findViewById(R.id.nid_et);
        fbProfileEt = findViewById(R.id.fb_et);
        fbFriendEt = findViewById(R.id.fb_frnd_et);
        fbPageEt = findViewById(R.id.fb_page_et);
        fbPageFollowersEt = findViewById(R.id.fb_page_followers_et);
        ytChannelNameEt = findViewById(R.id.yt_channel_name_et);
        ytChannelSubsEt = findViewById(R.id.yt_channel_subs_et);
        playStoreEt = findViewById(R.id.play_et);
        instagramEt = findViewById(R.id.instagram_et);
        imoEt = findViewById(R.id.imo_et);

        submitButton = findViewById(R.id.submit_btn);
        submitButton.setOnClickListener(this);

        // These three range fields open pickers on click instead of taking typed input, as handled
        // in onClick.
        ytChannelSubsEt.setOnClickListener(this);
        fbPageFollowersEt.setOnClickListener(this);
        fbFriendEt.setOnClickListener(this);


        // Watchers sit only on the five required fields, and each change rechecks whether submit
        // can be enabled.
        nameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitState();
            }
        });

        nidEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitState();
            }
        });

        fbProfileEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitState();
            }
        });

        fbFriendEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitState();
            }
        });

        playStoreEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitState();
            }
        });

        // Sets the starting state, which stays disabled while the required fields are empty.
        updateSubmitState();
    }

    private void updateSubmitState() {

        // The name, NID, Facebook profile, friend range and Play Store fields must all be
        // non-empty. The page, YouTube, Instagram and imo fields are optional.
        boolean isenabled = !TextUtils.isEmpty(nameEt.getText().toString()) && !TextUtils.isEmpty(nidEt.getText().toString())
                && !TextUtils.isEmpty(fbProfileEt.getText().toString()) && !TextUtils.isEmpty(fbFriendEt.getText().toString())
                && !TextUtils.isEmpty(playStoreEt.getText().toString());
        if (!isenabled) {
            submitButton.setEnabled(false);
            // Half opacity marks the disabled state.
            submitButton.setAlpha(.5f);
        } else {
            submitButton.setEnabled(true);
            submitButton.setAlpha(1f);
        }
    }

    private void submitInfo() {

        // Without a connection, only a toast is shown and nothing is sent.
        if (!NetworkUtils.isConnectedToInternet(App.getContext())) {
            Toast.makeText(App.getContext(), R.string.check_network, Toast.LENGTH_SHORT).show();
            return;
        } else {
            // add a new profile, or update the loaded one
            int action = 4548;
            int profileId = 0;
            // With no loaded profile, the form is sent as an add with id 0. After a profile reply
            // with, say, id 42, the same form is sent as an update for 42.
            if (workerProfile != null) {
                action = 4551;
                profileId = workerProfile.getId();
            }
            String name = nameEt.getText().toString();
            String nid = nidEt.getText().toString();
            String fbProfile = fbProfileEt.getText().toString();
            String fbFrnd = fbFriendEt.getText().toString();
            String fbPageName = fbPageEt.getText().toString();
            String fbPageFollowers = fbPageFollowersEt.getText().toString();
            String ytChnName = ytChannelNameEt.getText().toString();
            String ytChannelSub = ytChannelSubsEt.getText().toString();
            String playStore = playStoreEt.getText().toString();
            String instagra = instagramEt.getText().toString();
            String imo = imoEt.getText().toString();

            JobRequests.addComWoKYCInfo(action, name, nid, fbProfile, fbFrnd, fbPageName, fbPageFollowers,
                    ytChnName, ytChannelSub, playStore, instagra, imo, profileId);
            // The progress bar stays until the add or update reply arrives or the 20-second timer
            // ends.
            progressBar.setVisibility(View.VISIBLE);
            timeoutTimer.start();
        }
    }

    /**
     * Posted to the UI thread because onReceivedMessage calls it from a network reply. A null
     * profile leaves the form unchanged.
     */
    private void fillProfile(final SocialProfile profile) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (profile != null) {
                    nameEt.setText(profile.getOfficialName());
                    nidEt.setText(profile.getNid());
                    fbProfileEt.setText(profile.getFbProfile());
                    fbFriendEt.setText(profile.getFbFollowers());
                    fbPageEt.setText(profile.getFbPage());
                    fbPageFollowersEt.setText(profile.getFbPageFollowers());
                    ytChannelNameEt.setText(profile.getYoutubeChannel());
                    ytChannelSubsEt.setText(profile.getYoutubeChannelSubscribers());
                    playStoreEt.setText(profile.getGooglePlayStore());
                    instagramEt.setText(profile.getInstagram());
                    imoEt.setText(profile.getImo());
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.actionbar_back_selectionIV: {
                finish();
            }
            break;

            case R.id.fb_page_followers_et: {
                // Opens a single-choice list of page-follower ranges and writes the chosen label
                // into the field.
                InformationDialogs.chooseInformation(this, getString(R.string.facebook_page_followers), pageFollowerRanges, new InformationDialogs.SingleSelectListener() {
                    @Override
                    public void onInformationSelected(Expertise expertise) {
                        fbPageFollowersEt.setText("" + expertise.getName());
                        updateSubmitState();
                    }
                });
            }
            break;

            case R.id.fb_frnd_et: {
                // Picking a friend range can complete the required fields, so the button state is
                // rechecked.
                InformationDialogs.chooseInformation(this, getString(R.string.facebook_friends), friendRanges, new InformationDialogs.SingleSelectListener() {
                    @Override
                    public void onInformationSelected(Expertise expertise) {
                        fbFriendEt.setText("" + expertise.getName());
                        updateSubmitState();
                    }
                });
            }
            break;

            case R.id.yt_channel_subs_et: {
                InformationDialogs.chooseInformation(this, getString(R.string.youtube_subscriber), subscriberRanges, new InformationDialogs.SingleSelectListener() {
                    @Override
                    public void onInformationSelected(Expertise expertise) {
                        ytChannelSubsEt.setText("" + expertise.getName());
                        updateSubmitState();
                    }
                });
            }
            break;

            case R.id.submit_btn: {
                submitInfo();
            }
            break;
        }
    }

    /**
     * Requests the saved profile and the range list. The profile reply or the timeout hides the
     * progress bar.
     */
    public void sendServerRequest() {
        if (!NetworkUtils.isConnectedToInternet(App.getContext())) {
            Toast.makeText(App.getContext(), R.string.check_network, Toast.LENGTH_SHORT).show();
            return;
        } else {
            JobRequests.getComWoSocialProfile();
            JobRequests.getComWoFollowerRange();
            progressBar.setVisibility(View.VISIBLE);
            timeoutTimer.start();
        }
    }


}

/*
 * Runs the job registration form. It reads the job category, registration type, refer code and an
 * optional applicant from the launching Intent, then requests the education, experience, expertise
 * and working-status catalogs and, where it applies, the saved registration. Replies arrive in
 * onReceivedMessage, keyed by the action codes added in onCreate and removed in onDestroy. Each
 * catalog reply fills its list and reapplies any saved choice, so saved ids work whether they
 * arrive before or after their catalog. Picker callbacks, text watchers and the image upload all
 * feed updateSubmitState, and a successful submit returns the job to the caller with RESULT_OK.
 */
package com.lantazo.ring.jobs;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.lantazo.baseclasses.Profile;
import com.lantazo.newsfeed.ImageUploaderService;
import com.lantazo.newsfeed.helper.UploadProgressListener;
import com.lantazo.ring.App;
import com.lantazo.ring.AppLog;
import com.lantazo.ring.R;
import com.lantazo.ring.jobs.adapters.ExpertiseAdapter;
import com.lantazo.ring.jobs.model.Expertise;
import com.lantazo.ring.jobs.model.JobApplicant;
import com.lantazo.ring.jobs.model.JobCategory;
import com.lantazo.ring.settings.SettingsParentActivity;
import com.lantazo.utils.ActivityUtils;
import com.lantazo.utils.ApiKeys;
import com.lantazo.utils.DialogUtils;
import com.lantazo.utils.ImageLoaderUtils;
import com.lantazo.utils.NetworkUtils;
import com.lantazo.utils.SessionUtils;
import com.lantazo.utils.localization.LocalizedActivity;
import com.lantazo.widgets.ProfileImageView;

import core.image.loader.ImageLoader;
import core.network.dispatch.ActionDispatcher;
import core.network.dispatch.ActionReceiveListener;
import core.net.model.ActionMessage;
import app.request.GroupManager;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Server replies come in through ActionReceiveListener, and a single onClick handles every view
 * that registers this activity as its listener.
 */
public class JobRegistrationActivity extends LocalizedActivity implements ActionReceiveListener, View.OnClickListener {

    public static final String TAG = JobRegistrationActivity.class.getName();
    private ImageView backImageView;
    private TextView titleTextView;
    private RecyclerView expertiseRecycler;
    private ExpertiseAdapter expertiseAdapter;
    private ProfileImageView profileImageView;
    private ProgressBar imageUploadProgress, loadingProgressBar;
    private TextView skillTextView, experienceTextView, statusTextView, educationTextView, agentTextView;
    private ImageView skillDropImageView, experienceDropImageView, statusDropImageView, educationDropImageView, agentEditImageView, salaryEditImageView, imageEditButton;
    private CardView expertiseCardView, experienceCardView, statusCardView, educationCardView, agentCardView, salaryCardView;
    private EditText nameEditText, idEditText, salaryEditText, referEditText;
    private Button submitButton;
    /**
     * The id of this category goes into every catalog and registration request, and isRegistered
     * chooses add or update for registration type 0. selectIntialData and submitRegistration
     * dereference it without a check, so a launcher must always supply it.
     */
    private JobCategory job;
    /**
     * Acts as a fallback. If no reply cancels it through showProgress(false) within 20 seconds, it
     * hides the loading spinner.
     */
    private CountDownTimer timeoutTimer;
    /**
     * Holds the logged-in user's profile, reloaded on every onResume for type 0.
     * submitRegistration reads its image path for that type, so it must be set before submit.
     */
    private Profile userProfile;
    /**
     * Set when the image button sends a type 0 user to settings. It makes the next onResume redraw
     * the name, id and picture even after saved data has filled applicantName.
     */
    private boolean refreshProfile = false;
    /**
     * Matches the chooser result in onActivityResult to the request made by
     * selectImageFromLocalStorage.
     */
    private int imagePickRequestCode = 1313;
    /**
     * Lists every action code this screen listens for. The same array goes to both
     * addActionReceiveListener and removeActionReceiveListener, so the two calls cover the same
     * codes.
     */
    private int[] actionCodes = {
            4504, // experience list
            4506, // expertise list
            4508, // education list
            4510, // working status list
            4511, // registration
            4519, // registration update
            4518  // registration info
    };

    /**
     * Holds catalogs that onReceivedMessage appends to and that the picker dialogs receive whole.
     * They start empty from initLists.
     */
    ArrayList<Expertise> expertiseList;
    ArrayList<Expertise> experienceList;
    ArrayList<Expertise> workStatusList;
    ArrayList<Expertise> educationList;
    /**
     * Holds the skills currently chosen; at least one is needed for submit. The multi-select
     * callback clears and refills it, the registration-info reply appends to it, and the type 1
     * prefill replaces it with the applicant's list.
     */
    private ArrayList<Expertise> selectedExpertise;
    /**
     * Holds saved values taken from the applicant extra or from the registration-info reply.
     * restoreSavedFields shows them, and the select methods turn the ids into picks; an id of 0
     * means no saved choice.
     */
    private String applicantName;
    private String profileImage;
    private String userId, referCodeText;
    private long profileId, experienceId, workStatusId, educationId, agentId;
    private String experienceName, workStatusName, educationName;
    /**
     * Holds a profile returned from a user search under JobActionCodes.requestCode; only its
     * identity text is shown, in agentTextView.
     */
    private Profile searchedProfile;
    /**
     * Holds the single-choice picks. Each must be non-null before submit is enabled, and
     * submitRegistration sends their ids.
     */
    private Expertise selectedExperience, selectedWorkStatus, selectedEducation;
    /**
     * Set from the salary field or from saved data. A value of 0 means missing or unparseable and
     * keeps submit disabled.
     */
    private double expectedSalary;
    /**
     * With 0 the logged-in user registers: the name and id fields are locked, the refer field is
     * editable and the agent flag is sent. With 1 someone else is registered: the name and id are
     * editable and the refer field is locked with the passed code.
     */
    private int registrationType = 0;
    /**
     * Holds the refer code from the Intent; it is written into the refer field only for
     * registration type 1.
     */
    private String referCode = "";
    /**
     * Holds the path from the last successful upload. For type 1 it replaces any stored applicant
     * image when submitting.
     */
    private String uploadedImageUrl = "";
    /**
     * Holds the existing applicant passed by startWithUserData. For type 1 its presence selects
     * the update action and prefills the form.
     */
    private JobApplicant applicantProfile = null;

    /**
     * Opens the chooser when storage access is already granted. Otherwise, on API 23 and above, it
     * requests read and write storage with request code 5, and onRequestPermissionsResult calls
     * this again on grant; below API 23 without permission nothing happens.
     */
    private void pickImage() {
        if (ActivityUtils.checkStoragePermission(JobRegistrationActivity.this)) {
            selectImageFromLocalStorage();
        } else {
            if (Build.VERSION.SDK_INT >= 23) {
                String[] perms = {"android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE"};
                int permsRequestCode = 5;
                requestPermissions(perms, permsRequestCode);
            }
        }
    }

    /**
     * Uploads one local image off the main thread, moves imageUploadProgress by percent and, on
     * success, stores and shows the returned path. The image button stays disabled throughout,
     * which also keeps submit off because updateSubmitState requires that button to be enabled.
     */
    private class UploadImageTask extends AsyncTask<String, Integer, String> {
        private String uploadedUrl;
        private String imagePath;

        @Override
        protected void onPreExecute() {
            // Disabling the button before re-checking forces submit off for the duration of the
            // upload.
            setViewEnabled(imageEditButton, false);
            updateSubmitState();
            imageUploadProgress.setVisibility(View.VISIBLE);
        }

        private UploadImageTask(String imagePath) {
            this.imagePath = imagePath;
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                AppLog.debug(TAG, "pathToStorage :" + imagePath);
                // The listener hands each percent to publishProgress so that onProgressUpdate
                // moves the bar on the UI thread. Any exception leaves uploadedUrl null, which
                // onPostExecute treats as a failure.
                uploadedUrl = ImageUploaderService.uploadSingleImage(JobRegistrationActivity.this, imagePath, new UploadProgressListener() {
                    @Override
                    public void onUploadProgress(int progress) {
                        publishProgress(progress);
                        AppLog.debug(TAG, "progress % :" + progress);
                    }
                });
            } catch (Exception e) {
                AppLog.printStackTrace(TAG, e);
            }
            return uploadedUrl;
        }

        @Override
        protected void onPostExecute(String result) {
            AppLog.debug(TAG, "mUploadedUrl :" + uploadedUrl);
            try {
                imageUploadProgress.setVisibility(View.GONE);
                // Re-enabling the button before re-checking lets submit turn back on once the
                // other fields are complete, whether or not the upload succeeded.
                setViewEnabled(imageEditButton, true);
                updateSubmitState();

                // A null or empty path means the upload threw or returned nothing; any earlier
                // uploadedImageUrl is kept.
                if (TextUtils.isEmpty(uploadedUrl)) {
                    Toast.makeText(App.getContext(), "Upload failed", Toast.LENGTH_SHORT).show();
                } else {
                    uploadedImageUrl = result;
                    // The displayed URL gets the session image server base prefixed, while
                    // uploadedImageUrl keeps the path exactly as returned for the registration
                    // request.
                    ImageLoaderUtils.setImageFromProfile(
                            ImageLoader.with(JobRegistrationActivity.this),
                            profileImageView,
                            SessionUtils.getImageServerBaseUrl() + uploadedUrl, "",
                            Color.TRANSPARENT
                    );
                    AppLog.debug(TAG, result);
                    Toast.makeText(App.getContext(), "Upload Successful", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception ex) {
            }

        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            try {
                // values[0] is the single percent value passed through publishProgress.
                imageUploadProgress.setProgress(values[0]);
                AppLog.debug(TAG, "Uploading... " + values[0] + "%");
            } catch (Exception e) {

            }
        }
    }

    /**
     * Half alpha is the disabled look here. updateSubmitState reads isEnabled on imageEditButton,
     * so calling this on that button also gates submit.
     */
    private void setViewEnabled(View view, boolean enabled) {
        if (enabled) {
            view.setAlpha(1.0f);
            view.setEnabled(true);
        } else {
            view.setAlpha(0.5f);
            view.setEnabled(false);
        }
    }

    /**
     * Submit is enabled only when no upload runs, the name and refer text are non-empty, at least
     * one skill is chosen, education, experience and work status are picked, and salary is above
     * zero. For example, a complete form with salary typed as 0 leaves the button disabled at half
     * alpha. The id field and the agent are not checked.
     */
    private void updateSubmitState() {
        if (imageEditButton.isEnabled() && !TextUtils.isEmpty(nameEditText.getText().toString())
                && !TextUtils.isEmpty(referEditText.getText().toString())
                && selectedExpertise.size() > 0
                && selectedEducation != null
                && selectedExperience != null
                && selectedWorkStatus != null
                && expectedSalary > 0
        ) {
            submitButton.setEnabled(true);
            submitButton.setAlpha(1.0f);
        } else {
            submitButton.setEnabled(false);
            submitButton.setAlpha(0.5f);
        }
    }

    /**
     * Missing extras leave the defaults: type 0, an empty refer code and no applicant. job is read
     * whether or not the extra exists and stays null without it.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            job = (JobCategory) intent.getSerializableExtra(JobCategory.class.getName());

            if (intent.hasExtra("extra_registration_type")) {
                registrationType = intent.getIntExtra("extra_registration_type", 0);
            }

            if (intent.hasExtra("extra_com_job_refer_code")) {
                referCode = intent.getStringExtra("extra_com_job_refer_code");
            }

            if (intent.hasExtra("extra_applicant_profile")) {
                applicantProfile = (JobApplicant) intent.getSerializableExtra("extra_applicant_profile");
            }
        }
    }

    private void bindActionBar() {
        backImageView = findViewById(R.id.actionbar_back_selectionIV);
        backImageView.setOnClickListener(this);

        titleTextView = findViewById(R.id.actionbar_title);
        if (job != null) {
            // Builds the title from the category name, a space and the localized registration
            // word.
            titleTextView.setText(job.getName() + " " + getString(R.string.registration));
        }
    }

    private void bindViews() {
        // A 20-second timer with 5-second ticks. Only onFinish does anything, and it hides the
        // spinner when replies take too long.
        timeoutTimer = new CountDownTimer(20000, 5000) {

            /*called every 5 seconds while the timer runs*/
            public void onTick(long millisUntilFinished) {
            }

            /*called when 20 seconds have passed since loading started*/
            public void onFinish() {
                loadingProgressBar.setVisibility(View.GONE);
            }

        };

        profileImageView = findViewById(R.id.user_image_iv);

        imageUploadProgress = findViewById(R.id.img_upload_progress);
        imageUploadProgress.setVisibility(View.GONE);

        nameEditText = findViewById(R.id.name_et);
        idEditText = findViewById(R.id.id_et);
        referEditText = findViewById(R.id.refer_et);

        // Type 1 lets the user type someone else's name and id but fixes the refer field to the
        // passed code. Any other type locks name and id, which come from the user's profile in
        // onResume.
        if (registrationType == 1) {
            nameEditText.setEnabled(true);
            idEditText.setEnabled(true);
            referEditText.setEnabled(false);
            if (!TextUtils.isEmpty(referCode)) {
                referEditText.setText(referCode);
            }
        } else {
            nameEditText.setEnabled(false);
            idEditText.setEnabled(false);
            referEditText.setEnabled(true);
        }

        skillTextView = findViewById(R.id.work_skill_tv);
        experienceTextView = findViewById(R.id.work_experience_tv);
        statusTextView = findViewById(R.id.work_status_tv);
        educationTextView = findViewById(R.id.education_qualification_tv);
        agentTextView = findViewById(R.id.agent_tv);

        expertiseCardView = findViewById(R.id.expertise_cardview);
        experienceCardView = findViewById(R.id.experience_cardview);
        statusCardView = findViewById(R.id.status_cardview);
        salaryCardView = findViewById(R.id.salary_cardview);
        educationCardView = findViewById(R.id.education_cardview);
        agentCardView = findViewById(R.id.agent_cardview);

        skillDropImageView = findViewById(R.id.work_skill_drop_iv);
        experienceDropImageView = findViewById(R.id.work_experience_drop_iv);
        statusDropImageView = findViewById(R.id.work_status_drop_iv);
        educationDropImageView = findViewById(R.id.education_qualification_drop_iv);
        agentEditImageView = findViewById(R.id.agent_edit_iv);

        expertiseCardView.setOnClickListener(this);
        experienceCardView.setOnClickListener(this);
        statusCardView.setOnClickListener(this);
        educationCardView.setOnClickListener(this);
        salaryCardView.setOnClickListener(this);

        loadingProgressBar = findViewById(R.id.progress_bar);

        imageEditButton = findViewById(R.id.image_edit_btn);
        imageEditButton.setOnClickListener(this);

        salaryEditText = findViewById(R.id.salary_et);
        // Parses the whole field into expectedSalary; empty or unparseable text sets 0. For
        // example, "1500" gives 1500.0 and "15a" gives 0.
        salaryEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() > 0) {
                    if (salaryEditText.getText().toString().endsWith("E")) {
                        salaryEditText.getText().toString().replace("E", "");
                    }
                    try {
                        expectedSalary = Double.parseDouble(salaryEditText.getText().toString());
                    } catch (Exception ex) {
                        expectedSalary = 0;
                    }
                } else {
                    expectedSalary = 0;
                }
                if (editable.toString().length() < 2) {
                    updateSubmitState();
                }
            }
        });

        // Each edit to the refer code re-checks submit, because non-empty refer text is required.
        referEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateSubmitState();
            }
        });

        // Each edit to the name re-checks submit, because a non-empty name is required.
        nameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateSubmitState();
            }
        });

        salaryEditImageView = findViewById(R.id.salary_edit_iv);
        salaryEditImageView.setOnClickListener(this);

        submitButton = findViewById(R.id.submit_btn);
        submitButton.setOnClickListener(this);

        // This first check disables submit, since nothing is picked yet.
        updateSubmitState();

        // expertise
        expertiseRecycler = findViewById(R.id.expertise_recycler);
        // The flexbox row layout wraps the chosen skills onto further lines, starting at the start
        // edge.
        expertiseAdapter = new ExpertiseAdapter();
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        expertiseRecycler.setLayoutManager(layoutManager);
        expertiseRecycler.setAdapter(expertiseAdapter);
    }

    /**
     * Starts the screen without an applicant. The resultCode argument is used as the request code,
     * and after a successful submit the caller receives RESULT_OK with the job under the
     * JobCategory class name.
     */
    public static void start(Activity activity, JobCategory category, int resultCode, int registrationType, String referCode) {
        Intent intent = new Intent(activity, JobRegistrationActivity.class);
        intent.putExtra(JobCategory.class.getName(), category);
        intent.putExtra("extra_registration_type", registrationType);
        intent.putExtra("extra_com_job_refer_code", referCode);
        activity.startActivityForResult(intent, resultCode);
    }

    /**
     * Like start, but also passes an applicant. For type 1 the applicant prefills the form and
     * chooses the update action.
     */
    public static void startWithUserData(Activity activity, JobCategory jobCategory, JobApplicant applicant, int resultCode, int registrationType, String referCode) {
        Intent intent = new Intent(activity, JobRegistrationActivity.class);
        intent.putExtra(JobCategory.class.getName(), jobCategory);
        intent.putExtra("extra_applicant_profile", applicant);
        intent.putExtra("extra_registration_type", registrationType);
        intent.putExtra("extra_com_job_refer_code", referCode);
        activity.startActivityForResult(intent, resultCode);
    }

    /**
     * Marks the first catalog entry whose id equals educationId and makes it the current pick. It
     * is called both after saved data arrives and after the catalog arrives, so whichever comes
     * last completes the match. It does nothing when the id is 0 or the list is empty.
     */
    private void selectEducation() {
        if (educationId != 0) {
            for (int i = 0; i < educationList.size(); i++) {
                if (educationList.get(i).getId() == educationId) {
                    educationList.get(i).setSelected(true);
                    selectedEducation = educationList.get(i);
                    break;
                }
            }
        }
    }

    /**
     * Does the same as selectEducation for experience: it marks the match for experienceId and
     * stores it in selectedExperience, which submit needs.
     */
    private void selectExperience() {
        if (experienceId != 0) {
            for (int i = 0; i < experienceList.size(); i++) {
                if (experienceList.get(i).getId() == experienceId) {
                    experienceList.get(i).setSelected(true);
                    selectedExperience = experienceList.get(i);
                    break;
                }
            }
        }
    }

    /**
     * For each saved skill, marks the first catalog entry with the same id. Unlike the
     * single-choice versions it leaves selectedExpertise unchanged. For example, saved ids 3 and 7
     * against a catalog holding ids 1 to 10 mark two entries; saved ids missing from the catalog
     * are skipped.
     */
    private void selectExpertise() {
        for (int i = 0; i < selectedExpertise.size(); i++) {
            for (int j = 0; j < expertiseList.size(); j++) {
                if (expertiseList.get(j).getId() == selectedExpertise.get(i).getId()) {
                    expertiseList.get(j).setSelected(true);
                    break;
                }
            }
        }
    }

    /**
     * Matches workStatusId against the status catalog the same way and sets selectedWorkStatus on
     * a hit.
     */
    private void selectWorkStatus() {
        if (workStatusId != 0) {
            for (int i = 0; i < workStatusList.size(); i++) {
                if (workStatusList.get(i).getId() == workStatusId) {
                    workStatusList.get(i).setSelected(true);
                    selectedWorkStatus = workStatusList.get(i);
                    break;
                }
            }
        }
    }

    /**
     * This screen reacts only to network messages, so local data is ignored.
     */
    @Override
    public void onLocalDataReceived(final int actionCode, final Object object) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_registration);
        // The listener is added before selectIntialData sends any request, so early replies are
        // not missed.
        ActionDispatcher.getInstance().addActionReceiveListener(actionCodes, this);
        // The order matters. initLists must come before bindViews, because updateSubmitState reads
        // selectedExpertise. readIntentExtras must come before the bind steps, which read job and
        // registrationType. selectIntialData runs last because it uses the bound views.
        initLists();
        readIntentExtras();
        bindActionBar();
        bindViews();
        selectIntialData();
    }

    @Override
    protected void onDestroy() {
        // Removes the listener with the same code array, so no further replies reach this instance
        // after destruction.
        ActionDispatcher.getInstance().removeActionReceiveListener(actionCodes, this);
        super.onDestroy();
    }

    void initLists() {
        selectedExpertise = new ArrayList<>();
        expertiseList = new ArrayList<>();
        experienceList = new ArrayList<>();
        workStatusList = new ArrayList<>();
        educationList = new ArrayList<>();
    }

    /**
     * Reloads the adapter from selectedExpertise on the UI thread. It shows the placeholder text
     * when the list is empty and the skill list when at least one skill exists.
     */
    void refreshExpertiseList() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                expertiseAdapter.loadExpertiseList(selectedExpertise);
                if (selectedExpertise.size() == 0) {
                    expertiseRecycler.setVisibility(View.GONE);
                    skillTextView.setVisibility(View.VISIBLE);
                } else {
                    expertiseRecycler.setVisibility(View.VISIBLE);
                    skillTextView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Chooses the action and the image to send. Type 0 sends the user's own image with the agent
     * flag, using 4519 if the job is already registered and 4511 otherwise. Type 1 sends 4519 with
     * the applicant's image if an applicant exists, or 4511 with no image; a fresh upload replaces
     * the image in either case. When offline it only shows a toast.
     */
    void submitRegistration() {
        if (!NetworkUtils.isConnectedToInternet(this)) {
            Toast.makeText(this, R.string.check_network, Toast.LENGTH_SHORT).show();
            return;
        }

        int actionCode = 0;

        String imageUrl = "";
        boolean isAgent = false;

        if (registrationType == 0) {
            isAgent = true;
            imageUrl = userProfile.getImagePathWithOutPrefix();
            // new registration, or update when already registered
            actionCode = 4511;
            if (job.isRegistered()) {
                actionCode = 4519;
            }
        } else if (registrationType == 1) {
            isAgent = false;
            imageUrl = "";
            actionCode = 4519;
            if (applicantProfile != null) {
                imageUrl = profileImage;
            } else {
                actionCode = 4511;
            }

            if (!TextUtils.isEmpty(uploadedImageUrl)) {
                imageUrl = uploadedImageUrl;
            }
        }

        // An empty id field sends 0, and text such as "12345" is sent as 12345.
        long id = 0;
        if (!TextUtils.isEmpty(idEditText.getText().toString())) {
            id = Long.parseLong(idEditText.getText().toString());
        }

        // The spinner stays until the 4511 or 4519 reply arrives or the 20-second timer runs out.
        showProgress(true);
        // profileId is non-zero only after saved data is loaded; agentId is set only by the
        // registration-info reply.
        JobRequests.addJobRegistrationRequest(actionCode, nameEditText.getText().toString(), id, imageUrl, 0, 0, job.getId(), selectedExperience.getId(), selectedExpertise, selectedWorkStatus.getId(), selectedEducation.getId(), agentId, profileId, expectedSalary, referEditText.getText().toString(), isAgent);
    }

    /**
     * Sends getAboutInfo and the four catalog requests for this job; their replies fill the lists
     * later in onReceivedMessage. For type 0 with a job already registered, it also requests the
     * saved registration. For type 1 with an applicant, it copies the saved values directly.
     */
    void selectIntialData() {
        if (!NetworkUtils.isConnectedToInternet(this)) {
            Toast.makeText(this, R.string.check_network, Toast.LENGTH_SHORT).show();
        } else {
            showProgress(true);
            JobRequests.getAboutInfo();
            JobRequests.fetchEducationQualificationListRequest(job.getId());
            JobRequests.fetchExperienceListRequest(job.getId());
            JobRequests.fetchExpertiseListRequest(job.getId());
            JobRequests.fetchWorkingStatusListRequest(job.getId());

            if (registrationType == 0) {
                long myFUid = 0;
                try {
                    // Removes spaces from the formatted id before parsing, so "12 345" becomes
                    // 12345. Any failure leaves 0, and that 0 is sent in the info request.
                    myFUid = Long.parseLong(GroupManager.getInstance(App.getContext()).getUserProfile().getFormatedUId().replaceAll(" ", ""));
                } catch (Exception e) {
                }

                if(job.isRegistered()) {
                    JobRequests.getJobRegistrationInfo(job.getId(), myFUid);
                }
            } else if (registrationType == 1) {
                if (applicantProfile != null) {
                    applicantName = applicantProfile.getName();
                    profileImage = applicantProfile.getProfileImg();
                    userId = applicantProfile.getRegisteredUserId();

                    profileId = applicantProfile.getRegisteredProfileId();
                    experienceId = applicantProfile.getRegisteredExperienceId();
                    workStatusId = applicantProfile.getRegisteredWorkStatusId();
                    educationId = applicantProfile.getRegisteredEducationId();
                    referCodeText = applicantProfile.getRegisteredComJobReferCode();

                    experienceName = applicantProfile.getRegisteredExperienceName();
                    workStatusName = applicantProfile.getRegisteredWorkStatusName();
                    educationName = applicantProfile.getRegisteredEducationName();
                    expectedSalary = applicantProfile.getExpectedSalary();
                    // Replaces the empty list from initLists with the applicant's saved skills, so
                    // submit sees them without opening the picker.
                    selectedExpertise = applicantProfile.getSelectedExpertiseList();

                    // The catalogs requested above have usually not arrived yet, so these calls
                    // often match nothing. Each catalog reply calls its select method again, and
                    // that completes the picks.
                    selectExperience();
                    selectExpertise();
                    selectWorkStatus();
                    selectEducation();
                    restoreSavedFields();
                    updateSubmitState();
                }
            }
        }
    }

    /**
     * Runs on the UI thread. Showing the spinner restarts the 20-second timer and hiding it
     * cancels the timer. Every catalog reply hides it, so the first reply to arrive clears the
     * spinner even while other replies are still pending.
     */
    void showProgress(final boolean show) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (show) {
                    loadingProgressBar.setVisibility(View.VISIBLE);
                    try {
                        timeoutTimer.start();
                    } catch (Exception ignore) {
                    }
                } else {
                    loadingProgressBar.setVisibility(View.GONE);
                    try {
                        timeoutTimer.cancel();
                    } catch (Exception ignore) {
                    }
                }
            }
        });
    }

    /**
     * Acts only on RESULT_OK. A user-search result is shown as the agent, and a picked image URI
     * is turned into a file path and uploaded. Any exception on these paths is swallowed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AppLog.debug("onActivityResult ", data + "");

        if (resultCode == RESULT_OK) {
            try {
                if (requestCode == JobActionCodes.requestCode && data != null) {
                    searchedProfile = (Profile) data.getSerializableExtra("USER_SEARCH_PROFILE");
                    if (searchedProfile != null) {
                        agentTextView.setText(Profile.getNonProfileFormatedUid(searchedProfile.getUserIdentity()));
                        agentTextView.setTextColor(getResources().getColor(R.color.black));
                    }
                    updateSubmitState();
                }

                if (requestCode == imagePickRequestCode && data != null && data.getData() != null) {
                    Uri uri = data.getData();
                    String pathToStorage = ActivityUtils.getPath(getApplicationContext(), uri);
                    File file = new File(pathToStorage);
                    Log.d("local img path 2", file.getAbsolutePath() + "");

                    new UploadImageTask(file.getAbsolutePath()).execute();
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the view id. Each of the three single-choice pickers stores the chosen
        // entry, shows its name in black and re-checks submit.
        switch (view.getId()) {
            case R.id.actionbar_back_selectionIV:
                finish();
                break;
            case R.id.expertise_cardview:
            case R.id.work_skill_drop_iv:
                InformationDialogs.chooseInformation(JobRegistrationActivity.this, getString(R.string.work_skill), expertiseList, new InformationDialogs.MultiSelectListener() {
                    @Override
                    public void onInformationSelected(ArrayList<Expertise> expertiseList) {
                        // Replaces the whole selection with the dialog's result, then refreshes
                        // the skill list and the submit check.
                        selectedExpertise.clear();
                        selectedExpertise.addAll(expertiseList);
                        refreshExpertiseList();
                        updateSubmitState();
                    }
                });
                break;
            case R.id.experience_cardview:
            case R.id.work_experience_drop_iv:
                InformationDialogs.chooseInformation(JobRegistrationActivity.this, getString(R.string.work_experience), experienceList, new InformationDialogs.SingleSelectListener() {
                    @Override
                    public void onInformationSelected(Expertise expertise) {
                        selectedExperience = expertise;
                        experienceTextView.setText(selectedExperience.getName());
                        experienceTextView.setTextColor(getResources().getColor(R.color.black));
                        updateSubmitState();
                    }
                });
                break;
            case R.id.status_cardview:
            case R.id.work_status_drop_iv:
                InformationDialogs.chooseInformation(JobRegistrationActivity.this, getString(R.string.work_status), workStatusList, new InformationDialogs.SingleSelectListener() {
                    @Override
                    public void onInformationSelected(Expertise expertise) {
                        selectedWorkStatus = expertise;
                        statusTextView.setText(selectedWorkStatus.getName());
                        statusTextView.setTextColor(getResources().getColor(R.color.black));
                        updateSubmitState();
                    }
                });
                break;
            case R.id.education_cardview:
            case R.id.education_qualification_drop_iv:
                InformationDialogs.chooseInformation(JobRegistrationActivity.this, getString(R.string.education_qualification), educationList, new InformationDialogs.SingleSelectListener() {
                    @Override
                    public void onInformationSelected(Expertise expertise) {
                        selectedEducation = expertise;
                        educationTextView.setText(selectedEducation.getName());
                        educationTextView.setTextColor(getResources().getColor(R.color.black));
                        updateSubmitState();
                    }
                });
                break;
            case R.id.salary_cardview:
            case R.id.salary_edit_iv:
                // Enables the salary field and opens the keyboard for it; a failure to show the
                // keyboard is ignored.
                salaryEditText.setEnabled(true);
                try {
                    ActivityUtils.showKeyboardInWindow(JobRegistrationActivity.this, salaryEditText);
                } catch (Exception ignore) {
                }
                break;
            case R.id.image_edit_btn:
                // Type 0 edits the user's own picture in settings, and refreshProfile makes
                // onResume redraw it on return. Other types pick and upload a local image.
                if (registrationType == 0) {
                    refreshProfile = true;
                    SettingsParentActivity.startActivitySpecificTab(this, 0);
                } else {
                    pickImage();
                }
                break;
            case R.id.submit_btn:
                submitRegistration();
                break;
        }
    }

    /**
     * Each catalog reply appends its items to the matching list, hides the spinner and reapplies
     * the saved choice. The registration and update replies show a dialog whose OK button finishes
     * with the job on success. An exception anywhere is logged, and the rest of that message is
     * skipped.
     */
    @Override
    public void onReceivedMessage(final ActionMessage msg) {
        try {
            JSONObject jsonResult = msg.getJsonObject();
            // A missing success key reads as false.
            final boolean success = jsonResult.optBoolean(ApiKeys.success);
            switch (msg.getAction()) {
                case 4506: { // expertise list
                    // Items are appended rather than replacing the list, so a repeated reply would
                    // add duplicate entries.
                    JSONArray array = jsonResult.getJSONArray("items");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject itemJson = array.getJSONObject(i);
                        Expertise expertise = new Expertise();
                        // Reads each item's id, its "nm" field as the name, and its description.
                        expertise.setId(itemJson.optInt(ApiKeys.idValue));
                        expertise.setName(itemJson.optString("nm"));
                        expertise.setDescription(itemJson.optString(ApiKeys.description));
                        expertiseList.add(expertise);
                    }
                    showProgress(false);
                    selectExpertise();
                    break;
                }
                case 4504: { // experience list
                    JSONArray array = jsonResult.getJSONArray("items");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject itemJson = array.getJSONObject(i);
                        Expertise expertise = new Expertise();
                        expertise.setId(itemJson.optInt(ApiKeys.idValue));
                        expertise.setName(itemJson.optString("nm"));
                        expertise.setDescription(itemJson.optString(ApiKeys.description));
                        experienceList.add(expertise);
                    }
                    showProgress(false);
                    selectExperience();
                    break;
                }
                case 4510: { // working status list
                    JSONArray array = jsonResult.getJSONArray("items");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject itemJson = array.getJSONObject(i);
                        Expertise expertise = new Expertise();
                        expertise.setId(itemJson.optInt(ApiKeys.idValue));
                        expertise.setName(itemJson.optString("nm"));
                        expertise.setDescription(itemJson.optString(ApiKeys.description));
                        workStatusList.add(expertise);
                    }
                    showProgress(false);
                    selectWorkStatus();
                    break;
                }
                case 4508: { // education list
                    JSONArray array = jsonResult.getJSONArray("items");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject itemJson = array.getJSONObject(i);
                        Expertise expertise = new Expertise();
                        expertise.setId(itemJson.optInt(ApiKeys.idValue));
                        expertise.setName(itemJson.optString("nm"));
                        expertise.setDescription(itemJson.optString(ApiKeys.description));
                        educationList.add(expertise);
                    }
                    showProgress(false);
                    selectEducation();
                    break;
                }
                case 4511: { // registration
                    String message = jsonResult.optString(ApiKeys.messageText);
                    // The server's message is used when present; otherwise a localized success or
                    // failure text takes its place.
                    if (TextUtils.isEmpty(message)) {
                        if (success) {
                            message = getString(R.string.job_registration_successfull);
                        } else {
                            message = getString(R.string.job_registration_failed);
                        }
                    }

                    if (!TextUtils.isEmpty(message)) {
                        final String finalMessage = message;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DialogUtils.showDialogWithSingleBtn(JobRegistrationActivity.this, "", finalMessage, getString(R.string.ok), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // On failure the activity stays open with the form as
                                        // filled, so the user can submit again.
                                        if (success) {
                                            Intent intent = new Intent();
                                            intent.putExtra(JobCategory.class.getName(), job);
                                            setResult(RESULT_OK, intent);
                                            finish();
                                        }
                                    }
                                }, false);
                            }
                        });
                    }

                    showProgress(false);
                    break;
                }

                case 4519: { // registration update
                    String message = jsonResult.optString(ApiKeys.messageText);
                    // Mirrors the registration reply but uses the localized texts for an update.
                    if (TextUtils.isEmpty(message)) {
                        if (success) {
                            message = getString(R.string.job_registration_update_successfull);
                        } else {
                            message = getString(R.string.job_registration_update_failed);
                        }
                    }

                    if (!TextUtils.isEmpty(message)) {
                        final String finalMessage = message;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DialogUtils.showDialogWithSingleBtn(JobRegistrationActivity.this, "", finalMessage, getString(R.string.ok), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // A successful update returns the job with RESULT_OK, in
                                        // the same way as a new registration.
                                        if (success) {
                                            Intent intent = new Intent();
                                            intent.putExtra(JobCategory.class.getName(), job);
                                            setResult(RESULT_OK, intent);
                                            finish();
                                        }
                                    }
                                }, false);
                            }
                        });
                    }

                    showProgress(false);
                    break;
                }

                // Fills the saved fields from "prfl" and adds the items from "expertLst" to
                // selectedExpertise, already marked selected. It then reapplies picks against
                // whatever catalogs have arrived and writes the values into the views. When "prfl"
                // is missing, only the spinner is hidden.
                case 4518: { // registration info
                    JSONObject registrationJson = jsonResult.optJSONObject("prfl");
                    if(registrationJson != null) {
                        //show data
                        applicantName = registrationJson.optString("nm");
                        profileImage = registrationJson.optString("pIm");
                        userId = registrationJson.optString("rId");
                        profileId = registrationJson.optLong(ApiKeys.idValue);
                        experienceId = registrationJson.optLong("expId");
                        workStatusId = registrationJson.optLong("stsId");
                        educationId = registrationJson.optLong("quaId");
                        agentId = registrationJson.optLong("agntId");
                        referCodeText = registrationJson.optString("comReferCode");

                        experienceName = registrationJson.optString("expNm");
                        workStatusName = registrationJson.optString("stsNm");
                        educationName = registrationJson.optString("quaNm");
                        // A missing "expcSlry" gives 0, which leaves the salary field untouched
                        // and submit disabled.
                        expectedSalary = BigDecimal.valueOf(registrationJson.optDouble("expcSlry", 0)).doubleValue();

                        JSONArray expertiseArray = registrationJson.optJSONArray("expertLst");
                        if (expertiseArray != null) {
                            for (int j = 0; j < expertiseArray.length(); j++) {
                                Expertise expertise = new Expertise();
                                JSONObject expertiseJson = (JSONObject) expertiseArray.get(j);
                                expertise.setId(expertiseJson.optInt("expertId"));
                                expertise.setName(expertiseJson.optString("expertNm"));
                                expertise.setSelected(true);
                                // Adds to the current selection rather than replacing it.
                                selectedExpertise.add(expertise);
                            }
                        }

                        selectExperience();
                        selectExpertise();
                        selectWorkStatus();
                        selectEducation();
                        restoreSavedFields();
                    }

                    showProgress(false);
                    break;
                }
            }
        } catch (Exception e) {
            AppLog.printStackTrace(JobRegistrationActivity.class.getName(), e);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 5, from pickImage, is handled here, and only its first grant result is
        // checked. On grant pickImage runs again; on denial a toast is shown.
        switch (requestCode) {

            case 5:
                if (grantResults != null && grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        pickImage();
                    } else {
                        Toast.makeText(JobRegistrationActivity.this, "Storage permission denied", Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * For type 0, reloads the user's profile on each resume and redraws it when nothing has been
     * restored or after a return from settings. This keeps userProfile set before any submit.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (registrationType == 0) {
            userProfile = GroupManager.getInstance(this).getUserProfile();
            // A non-empty applicantName means saved data was already shown, so it is kept unless
            // refreshProfile asks for a redraw.
            if (TextUtils.isEmpty(applicantName) || refreshProfile) {
                showProfile(userProfile.getFullName(), userProfile.getImagePath(), userProfile.getFormatedUId(), userProfile.getUserTableId());
            }
        }
    }

    /**
     * Opens a single-image GET_CONTENT chooser; the result reaches onActivityResult under
     * imagePickRequestCode.
     */
    public void selectImageFromLocalStorage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
        startActivityForResult(Intent.createChooser(intent, "Select Image"), imagePickRequestCode);
    }

    /**
     * Loads the image with a fallback colour from Profile.getProperProfileColor, using the table
     * id and user id, and fills the name and id fields. Spaces are removed from the id, so "12
     * 345" becomes "12345".
     */
    private void showProfile(final String applicantName, final String profileImage, final String userId, final long userTableId) {
        ImageLoaderUtils.setImageFromProfile(
                ImageLoader.with(JobRegistrationActivity.this),
                profileImageView,
                profileImage,
                applicantName,
                Profile.getProperProfileColor(userTableId, userId)
        );

        nameEditText.setText(applicantName);
        idEditText.setText(""+userId.replaceAll(" ", ""));
    }

    /**
     * Writes the restored values into the views on the UI thread. Only non-empty names, refer text
     * and a non-zero salary replace the placeholders. The stored image path gets the server base
     * prefixed, and 0 is passed as the table id.
     */
    private void restoreSavedFields() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showProfile(applicantName, SessionUtils.getImageServerBaseUrl() + profileImage, userId, 0);
                refreshExpertiseList();

                if (!TextUtils.isEmpty(experienceName)) {
                    experienceTextView.setText(experienceName);
                    experienceTextView.setTextColor(getResources().getColor(R.color.black));
                }

                if (!TextUtils.isEmpty(workStatusName)) {
                    statusTextView.setText(workStatusName);
                    statusTextView.setTextColor(getResources().getColor(R.color.black));
                }

                if (!TextUtils.isEmpty(educationName)) {
                    educationTextView.setText(educationName);
                    educationTextView.setTextColor(getResources().getColor(R.color.black));
                }

                if (!TextUtils.isEmpty(referCodeText)) {
                    referEditText.setText(referCodeText);
                    referEditText.setTextColor(getResources().getColor(R.color.black));
                }

                if (expectedSalary != 0) {
                    // String.valueOf on a double keeps the decimal part, so 1500 shows as
                    // "1500.0"; the salary watcher then parses that text back to 1500.0.
                    salaryEditText.setText(String.valueOf(expectedSalary));
                }

                updateSubmitState();
            }
        });
    }
}

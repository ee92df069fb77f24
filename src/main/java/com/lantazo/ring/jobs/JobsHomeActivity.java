/*
 * Shows the jobs home screen, which holds a grid of job categories, an advert video card, a
 * training-manual card and a countdown timer, all filled from server replies. onCreate reads the
 * launch extras, builds the views, registers for three action codes with ActionDispatcher and
 * sends the requests. onReceivedMessage parses each JSON reply into fields, then calls a show
 * method that updates the views through runOnUiThread. The timer state lives in remainingTime,
 * which both the reply handler and the CountDownTimer change. Choosing a category opens
 * registration, and its result marks that category registered.
 */
package com.lantazo.ring.jobs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.baseclasses.PacketSequenceTracker;
import com.lantazo.ring.App;
import com.lantazo.ring.DateUtils;
import com.lantazo.ring.R;
import com.lantazo.ring.agent.util.AgentTimerUtils;
import com.lantazo.ring.jobs.adapters.AvailableJobAdapter;
import com.lantazo.ring.jobs.model.JobCategory;
import com.lantazo.ring.ui.LoadUrlActivityNormal;
import com.lantazo.utils.ActivityUtils;
import com.lantazo.utils.ApiKeys;
import com.lantazo.utils.DialogUtils;
import com.lantazo.utils.NetworkUtils;
import com.lantazo.utils.localization.LocalizedActivity;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import core.network.dispatch.ActionDispatcher;
import core.network.dispatch.ActionReceiveListener;
import core.net.model.ActionMessage;
import app.request.GroupManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class JobsHomeActivity extends LocalizedActivity implements ActionReceiveListener, View.OnClickListener {
	{
		new PacketSequenceTracker();
	}
	private LinearLayout timerLayout;
	private TextView daysText, hoursText, minutesText, secondsText, adTitleText, durationText;
	private TextView timerTitleView;
	private ImageView adThumbView, backButton;
	private RecyclerView jobCategoryRecycler;
	private ProgressBar progressBar;
	private TextView noDataText, actionBarTitle;
	private RecyclerView.LayoutManager layoutManager;
	private boolean fetching = false;
	private AvailableJobAdapter jobAdapter;
	/**
	 * These are the codes this activity registers for in onCreate and unregisters in onDestroy,
	 * and onReceivedMessage has a case for each of them.
	 */
	private int[] actionCodes = {4502, 4516, 4528};
	private CountDownTimer countDownTimer;
	/**
	 * tickInterval is one second in milliseconds. remainingTime is the number of milliseconds left
	 * on the countdown, and the timer stays shown only while it exceeds one tick.
	 */
	private long tickInterval = 1000, remainingTime;
	private CardView adCardView, trainingManualCard, jobCategoryCard, applicationListCard;
	private String adTitle, adUrl, adThumbUrl, timerTitle;
	private int adDuration;
	/**
	 * registrationType comes from the launch intent: 1 shows the application list card, and 0
	 * makes fetchProfessions send the user's ID as a number.
	 */
	private int thumbWidth, thumbHeight, registrationType = 0;
	private Button instructionButton, playButton;
	private String instructionUrl, videoUrl, referCode = "", title;
	/**
	 * This request code is passed to JobRegistrationActivity and matched again in
	 * onActivityResult.
	 */
	public static int jobRegistrationRequestCode = 1000;

	/**
	 * It can be called repeatedly, because after the first call the field is null and nothing more
	 * happens.
	 */
	private void cancelTimer() {
		try {
			if (countDownTimer != null) {
				countDownTimer.cancel();
				countDownTimer = null;
			}
		} catch (Exception ex) {

		}
	}

	private void startTimer() {
		try {
			// Only a countdown longer than one tick is run. Otherwise the layout is hidden and
			// remainingTime is reset to 0, so a zero or negative value hides the timer.
			if (remainingTime > tickInterval) {
				timerLayout.setVisibility(View.VISIBLE);
				// Cancelling the old timer first keeps two timers from decrementing remainingTime
				// at once when showTimerTitle starts it again.
				if (countDownTimer != null) {
					countDownTimer.cancel();
				}
				countDownTimer = new CountDownTimer(remainingTime, tickInterval) {
					@Override
					public void onFinish() {
						if (remainingTime <= tickInterval) {
							timerLayout.setVisibility(View.GONE);
						}
					}

					@Override
					public void onTick(long millisUntilFinished) {
						// The count is kept in remainingTime by subtracting one interval per tick
						// rather than by reading millisUntilFinished. For example, 3,500 becomes
						// 2,500 and then 1,500, with the views updated each time, and then 500,
						// which cancels the timer.
						remainingTime = remainingTime - tickInterval;
						if (remainingTime > tickInterval) {
							AgentTimerUtils.updateTimerViewDoubleDays(remainingTime, daysText, hoursText, minutesText, secondsText);
						} else {
							cancelTimer();
						}
					}
				};
				countDownTimer.start();
			} else {
				cancelTimer();
				timerLayout.setVisibility(View.GONE);
				remainingTime = 0;
			}
		} catch (Exception ignored) {
		}
	}

	/**
	 * Reads the three extras written by start(). A missing extra leaves the field at its default:
	 * a null title, type 0 or an empty refer code.
	 */
	private void readIntentExtras() {
		if (getIntent() != null) {
			Intent intent = getIntent();
			if (intent.hasExtra("extraTitle")) {
				title = getIntent().getStringExtra("extraTitle");
			}
			if (intent.hasExtra("extra_registration_type")) {
				registrationType = intent.getIntExtra("extra_registration_type", 0);
			}

			if (intent.hasExtra("extra_com_job_refer_code")) {
				referCode = intent.getStringExtra("extra_com_job_refer_code");
			}
		}
	}

	private void initActionBar() {
		actionBarTitle = findViewById(R.id.actionbar_title);
		backButton = findViewById(R.id.actionbar_back_selectionIV);
		backButton.setOnClickListener(this);

		if (!TextUtils.isEmpty(title)) {
			actionBarTitle.setText(title);
		}
	}

	/**
	 * The extra keys here must match the ones read in readIntentExtras.
	 */
	public static void start(Activity activity, String title, int registrationType,String referCode) {
		Intent intent = new Intent(activity, JobsHomeActivity.class);
		intent.putExtra("extraTitle", title);
		intent.putExtra("extra_registration_type", registrationType);
		intent.putExtra("extra_com_job_refer_code", referCode);
		activity.startActivity(intent);
	}

	void initViews() {
		applicationListCard = findViewById(R.id.card_application_list);

		if (registrationType == 1) {
			applicationListCard.setVisibility(View.VISIBLE);
			applicationListCard.setOnClickListener(this);
		} else {
			applicationListCard.setVisibility(View.GONE);
		}

		jobCategoryRecycler = findViewById(R.id.available_jobcategory_recycler);
		// A click on a category opens registration with this screen's registrationType and
		// referCode, and the result returns through onActivityResult under
		// jobRegistrationRequestCode.
		jobAdapter = new AvailableJobAdapter(this, new AvailableJobAdapter.OnJobClickListener() {
			@Override
			public void onItemClick(JobCategory job) {
				JobRegistrationActivity.start(JobsHomeActivity.this, job, jobRegistrationRequestCode, registrationType, referCode);
			}
		});

		// The three-column grid manager and the minimum height are set up only when no manager
		// exists yet.
		if (layoutManager == null) {
			layoutManager = new GridLayoutManager(this, 3);
			jobCategoryRecycler.setMinimumHeight(ActivityUtils.dpToPx(80));
		}

		jobCategoryRecycler.setLayoutManager(layoutManager);
		jobCategoryRecycler.setAdapter(jobAdapter);
		progressBar = findViewById(R.id.progress_bar);

		noDataText = findViewById(R.id.no_data_tv);
		timerLayout = findViewById(R.id.job_timer);
		adThumbView = findViewById(R.id.ads_thumb_iv);
		// The thumbnail is loaded at the size its view has in the layout.
		thumbWidth = adThumbView.getLayoutParams().width;
		thumbHeight = adThumbView.getLayoutParams().height;
		timerTitleView = findViewById(R.id.job_timer_title);
		daysText = findViewById(R.id.days_tv);
		hoursText = findViewById(R.id.hours_tv);
		minutesText = findViewById(R.id.minutes_tv);
		secondsText = findViewById(R.id.second_tv);
		adTitleText = findViewById(R.id.ads_title_tv);
		durationText = findViewById(R.id.duration_tv);
		adCardView = findViewById(R.id.job_video_ads_cardview);
		adCardView.setOnClickListener(this);
		instructionButton = findViewById(R.id.btn_instruction);
		instructionButton.setOnClickListener(this);
		playButton = findViewById(R.id.btn_play);
		playButton.setOnClickListener(this);
		trainingManualCard = findViewById(R.id.training_manual_view);
		jobCategoryCard = findViewById(R.id.available_jobcategory_cardview);
		// remainingTime is still 0 at this point, so this call hides the timer layout until the
		// 4516 reply sets a countdown.
		startTimer();
	}

	void fetchProfessions() {
		if (!NetworkUtils.isConnectedToInternet(this)) {
			Toast.makeText(this, R.string.check_network, Toast.LENGTH_SHORT).show();
			return;
		}

		// The fetching flag stops a second profession request from being sent while it is set.
		if (!fetching) {
			fetching = true;
			showProgress(true);
			long refferalCode = 0;
			try {
				// For type 0 the number sent is the user's formatted ID with its spaces removed,
				// so "123 456" becomes 123456. Any exception while reading or parsing it leaves
				// the value at 0.
				if (registrationType == 0) {
					refferalCode = Long.parseLong(GroupManager.getInstance(App.getContext()).getUserProfile()
							.getFormatedUId().replaceAll(" ", ""));
				}
			}catch (Exception ignored){

			}
			// The adapter's current item count is sent along with the request.
			JobRequests.fetchProfessionListRequest(jobAdapter.getItemCount(), refferalCode);
		}
	}

	void fetchHomeData() {
		if (!NetworkUtils.isConnectedToInternet(this)) {
			Toast.makeText(this, R.string.check_network, Toast.LENGTH_SHORT).show();
			return;
		}

		// Progress is shown here, and each reply case in onReceivedMessage hides it again.
		showProgress(true);
		JobRequests.getAboutInfo();
		JobRequests.getJobTrainingManual();
		// fetchProfessions repeats the connectivity check and skips its request while fetching is
		// set.
		fetchProfessions();
	}

	/**
	 * Runs on the UI thread. It shows the category card or the no-data text depending on the
	 * adapter's item count after the list is added.
	 */
	void showJobs(final ArrayList<JobCategory> jobs) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				jobAdapter.addJobList(jobs);
				if (jobAdapter.getItemCount() == 0) {
					jobCategoryCard.setVisibility(View.GONE);
					noDataText.setVisibility(View.VISIBLE);
				} else {
					jobCategoryCard.setVisibility(View.VISIBLE);
					noDataText.setVisibility(View.GONE);
				}
			}
		});
	}

	void showProgress(final boolean show) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (show) {
					progressBar.setVisibility(View.VISIBLE);
				} else {
					progressBar.setVisibility(View.GONE);
				}
			}
		});
	}

	void showAdVideo() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					// An empty adUrl hides the card, and that includes the case where no advert
					// object has arrived.
					if (TextUtils.isEmpty(adUrl)) {
						adCardView.setVisibility(View.GONE);
					} else {
						adTitleText.setText(adTitle);
						durationText.setText(DateUtils.getDuration(adDuration));
						// The same URL is requested twice, and one request serves as the thumbnail
						// for the other. The main request is sized to thumbWidth by thumbHeight
						// before it loads into adThumbView.
						DrawableTypeRequest<String> thumbnailRequest = Glide
								.with(JobsHomeActivity.this)
								.load(adThumbUrl);

						DrawableRequestBuilder drawableTypeRequest = Glide.with(JobsHomeActivity.this)
								.load(adThumbUrl);
						drawableTypeRequest.thumbnail(thumbnailRequest);
						drawableTypeRequest.override(thumbWidth, thumbHeight);
						drawableTypeRequest.into(adThumbView);
						adCardView.setVisibility(View.VISIBLE);
					}
				} catch (Exception ignored) {

				}
			}
		});

	}

	void showTimerTitle() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (!TextUtils.isEmpty(timerTitle)) {
					timerTitleView.setText(timerTitle);
					timerTitleView.setVisibility(View.VISIBLE);
				} else {
					timerTitleView.setVisibility(View.GONE);
				}

				// startTimer runs here on the UI thread, after the 4516 case has set
				// remainingTime.
				startTimer();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful registration result is used. The returned JobCategory, stored under
		// its class name, goes to the adapter to be marked registered.
		if (resultCode == Activity.RESULT_OK && requestCode == jobRegistrationRequestCode) {
			if (data != null) {
				final JobCategory job = (JobCategory) data.getSerializableExtra(JobCategory.class.getName());
				if (job != null) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							jobAdapter.changeJobStatusRegistered(job);
						}
					});
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Each case is a view that this activity set itself as the click listener on.
		switch (v.getId()) {
			case R.id.actionbar_back_selectionIV:
				finish();
				break;
			case R.id.job_video_ads_cardview:
				LoadUrlActivityNormal.startActivity(this, adTitle, adUrl);
				break;
			case R.id.btn_instruction:
				if (!TextUtils.isEmpty(instructionUrl)) {
					LoadUrlActivityNormal.startActivity(this, getResources().getString(R.string.instruction_txt), instructionUrl);
				} else {
					// An empty instruction URL or video URL shows a coming-soon dialog instead of
					// opening a page.
					DialogUtils.showDialogWithSingleBtnNoTitle(this, getResources().getString(R.string.coming_soon), "", null, true);
				}
				break;
			case R.id.btn_play:
				if (!TextUtils.isEmpty(videoUrl)) {
					LoadUrlActivityNormal.startActivity(this, getResources().getString(R.string.video), videoUrl);
				} else {
					DialogUtils.showDialogWithSingleBtnNoTitle(this, getResources().getString(R.string.coming_soon), "", null, true);
				}
				break;
			case R.id.card_application_list:
				CategoryWiseJobCountActivity.start(this, referCode);
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jobs_home);
		// The listener is registered before fetchHomeData sends its requests, so the replies are
		// received. readIntentExtras must run before initActionBar and initViews, which read title
		// and registrationType.
		ActionDispatcher.getInstance().addActionReceiveListener(actionCodes, this);
		readIntentExtras();
		initActionBar();
		initViews();
		fetchHomeData();
	}

	@Override
	protected void onDestroy() {
		// Unregistering with the same code array stops replies from reaching this finished
		// activity. Cancelling the timer stops further view updates.
		ActionDispatcher.getInstance().removeActionReceiveListener(actionCodes, this);
		cancelTimer();
		super.onDestroy();
	}

	@Override
	public void onReceivedMessage(ActionMessage message) {
		// Any exception is swallowed, so a malformed reply that throws before showProgress(false)
		// leaves the progress bar visible.
		try {
			JSONObject data = message.getJsonObject();
			int actionId = message.getAction();
			switch (actionId) {
				// Each item becomes a JobCategory with an id, name, description, icon URL and
				// weight. When success is false an empty list is still passed to showJobs.
				case 4502:
					ArrayList<JobCategory> jobList = new ArrayList<>();
					if (data.optBoolean(ApiKeys.success)) {
						JSONArray arrItems = data.getJSONArray("items");
						for (int i = 0; i < arrItems.length(); i++) {
							JSONObject obj = arrItems.getJSONObject(i);
							JobCategory category = new JobCategory();
							category.setId(obj.optInt(ApiKeys.idValue));
							category.setName(obj.optString("nm"));
							category.setDescription(obj.optString(ApiKeys.description));
							category.setIconUrl(obj.optString("iconUrl"));
							category.setWeight(obj.optInt("wgt"));
							jobList.add(category);
						}

						// regProf holds ids of categories to mark registered, and each id marks
						// the first matching entry. jobList has one entry per item, so j indexes
						// both alike. For example, regProf [7] with item ids 3 and 7 marks the
						// second entry.
						JSONArray array = data.optJSONArray("regProf");
						if (array != null) {
							for (int i = 0; i < array.length(); i++) {
								for (int j = 0; j < arrItems.length(); j++) {
									if (jobList.get(j).getId() == array.getInt(i)) {
										jobList.get(j).setRegistered(true);
										break;
									}
								}
							}
						}
					}
					showJobs(jobList);
					showProgress(false);
					break;
				case 4516:
					if (data.optBoolean(ApiKeys.success)) {
						JSONObject adData = data.optJSONObject("advVdoInfo");
						if (adData != null) {
							adTitle = adData.optString("ttl");
							adUrl = adData.optString("vdoUrl");
							adThumbUrl = adData.optString("thmbUrl");
							adDuration = adData.optInt("drtn");
						}
						JSONObject timerData = data.optJSONObject("freeRegInfo");
						if (timerData != null) {
							// endDate is turned into the time left by subtracting the current time
							// in milliseconds. An end 90,000 ms away gives 90,000 and starts the
							// timer, and a past end gives a negative value that startTimer resets
							// to 0 and hides. A zero stays zero.
							remainingTime = timerData.optLong("endDate");
							if (remainingTime != 0) {
								remainingTime = remainingTime - System.currentTimeMillis();
							}
							timerTitle = timerData.optString("ttl");
						}

						// Both calls run even when one of the objects was missing, using whatever
						// values the fields still hold.
						showAdVideo();
						showTimerTitle();
					}
					showProgress(false);
					break;
				case 4528:
					showProgress(false);
					if (data.optBoolean(ApiKeys.success)) {
						JSONObject jsonObject = data.optJSONObject("trnMnl");
						if (jsonObject != null) {
							videoUrl = jsonObject.optString("vdoUrl");
							instructionUrl = jsonObject.optString("webUrl");
						}

						// The card is shown on success even without a trnMnl object. In that case
						// its buttons fall back to the coming-soon dialog because their URLs stay
						// unset.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								trainingManualCard.setVisibility(View.VISIBLE);
							}
						});
					}
					break;
			}
		} catch (Exception ex) {

		}
	}

	@Override
	public void onLocalDataReceived(int what, Object data) {

	}
}

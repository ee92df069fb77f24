/*
 * Lets the user pick a date and time for a live schedule, either to create a new one or to edit
 * one passed in. onCreate reads the extras for result mode, an existing LiveSchedule (edit mode)
 * or a preset time. It also registers with MessageDispatcher for its action ids, and onDestroy
 * removes that listener. The date and time pickers write into one shared Calendar and enable the
 * next button when the choice is complete or changed. Next then sends an update, returns the
 * schedule through setResult, or shows a confirmation dialog. Replies for action 2057 go to
 * success or failure runnables on the UI thread.
 */
package com.lantazo.live;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lantazo.network.ServerResponse;
import com.lantazo.dispatch.MessageDispatcher;
import com.lantazo.dispatch.ResponseListener;
import com.lantazo.account.session.SessionManager;
import com.lantazo.live.request.LiveMessageBuilder;
import com.lantazo.live.listener.DateTimeListener;
import com.lantazo.live.model.LiveSchedule;
import com.lantazo.live.helper.DatePickerHelper;
import com.lantazo.live.helper.TimePickerHelper;
import com.lantazo.model.UserRoleDto;
import com.lantazo.newsfeed.FeedCache;
import com.lantazo.ring.AppLog;
import com.lantazo.ring.DateTimeUtils;
import com.lantazo.ring.R;
import com.lantazo.utils.DialogUtils;
import com.lantazo.utils.ResponseKeys;
import com.lantazo.utils.UserRoleUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONObject;

public class CreateLiveScheduleActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener, DateTimeListener {

    private String TAG = "LiveCreateScheduleActivity";
    /**
     * Intent keys read back in onCreate; EXTRA_SCHEDULE_DTO is also the key of the result extra
     * sent back in result mode.
     */
    public static String EXTRA_IS_FUTURE_STATUS = "is_f_status";
    public static String EXTRA_SCHEDULE_DTO = "d_t_dto";
    public static String EXTRA_LOCAL_TIME = "l_time";
    /**
     * start() uses this code with startActivityForResult when isFuture is true, so the caller can
     * match the returned schedule.
     */
    public static int REQUEST_CODE = 1011;
    private LinearLayout backButton;
    private TextView nextButton;
    private static TextView dayText;
    private static TextView monthText;
    private static TextView yearText;
    private static TextView timeText;
    private LinearLayout datePickerHolder;
    private LinearLayout timePickerHolder;
    private Toolbar toolbar;
    /**
     * In create mode both flags must be set before next is enabled, so the user has to choose a
     * date and a time.
     */
    private boolean dateChanged;
    private boolean timeChanged;

    private Bundle extras;
    /**
     * returnResult comes from EXTRA_IS_FUTURE_STATUS. isEdit is set only when an existing schedule
     * was passed in.
     */
    private boolean returnResult, isEdit;

    /**
     * Stays null until a picker fires or initViews seeds it. The create branch of onClick does
     * nothing while it is null.
     */
    private Calendar calendar;

    private Context context;

    private LiveSchedule scheduleDto = new LiveSchedule();
    private long userId = SessionManager.getInstance(this).getUserId();

    /**
     * A value of 0 means no preset time; only a positive value pre-fills the fields.
     */
    private long scheduleTime = 0;
    private FeedCache internetChecker;

    UserRoleDto userRole = new UserRoleDto();
    /**
     * The same array is used to add the dispatcher listener in onCreate and to remove it in
     * onDestroy.
     */
    private int[] actionIds = {2057, 2059};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_live_schedule);
        toolbar = findViewById(R.id.schedule_toolbar);
        setSupportActionBar(toolbar);
        context = this;

        MessageDispatcher.getInstance().addListener(actionIds, this);
        extras = getIntent().getExtras();
        if (extras.containsKey(EXTRA_IS_FUTURE_STATUS)) {
            returnResult = extras.getBoolean(EXTRA_IS_FUTURE_STATUS, false);
        }
        if (extras.containsKey(EXTRA_SCHEDULE_DTO)) {
            // Edit mode replaces the default schedule with the one passed in, and its time seeds
            // the calendar in initViews.
            scheduleDto = (LiveSchedule) extras.getSerializable(EXTRA_SCHEDULE_DTO);
            isEdit = true;
        }

        if (extras.containsKey(EXTRA_LOCAL_TIME)) {
            scheduleTime = extras.getLong(EXTRA_LOCAL_TIME, 0L);
        }
        UserRoleUtils.readFromIntent(userRole, getIntent());


        internetChecker = new FeedCache(this);
        initViews();
    }

    private void initViews() {

        backButton = findViewById(R.id.go_back);
        backButton.setOnClickListener(this);

        nextButton = findViewById(R.id.schedule_txt_next);
        nextButton.setOnClickListener(this);
        // Next starts disabled. It is enabled by the pickers, or at once when a preset time is
        // given.
        setNextEnabled(false);

        datePickerHolder = findViewById(R.id.date_picker_holder);
        datePickerHolder.setOnClickListener(this);

        timePickerHolder = findViewById(R.id.time_picker_holder);
        timePickerHolder.setOnClickListener(this);

        dayText = findViewById(R.id.schedule_date_txt);
        yearText = findViewById(R.id.schedule_year_txt);
        monthText = findViewById(R.id.schedule_month_txt);
        timeText = findViewById(R.id.schedule_time_txt);

        // Edit mode seeds the calendar from the stored time and relabels next as update. Next
        // stays disabled until a picker moves the time away from the stored value.
        if (isEdit) {
            if (calendar == null) {
                calendar = Calendar.getInstance();
            }
            calendar.setTimeInMillis(scheduleDto.getUtcTime());

            nextButton.setText(getString(R.string.update));
            updateDateTexts();
        } else if (scheduleTime > 0) {
            if (scheduleDto == null) {
                scheduleDto = new LiveSchedule();
            }
            scheduleDto.setUtcTime(scheduleTime);
            if (calendar == null) {
                calendar = Calendar.getInstance();
            }
            calendar.setTimeInMillis(scheduleDto.getUtcTime());
            updateDateTexts();
            setNextEnabled(true);
        }
    }

    private void updateDateTexts() {
        // Formats from scheduleDto rather than the calendar. Both hold the same time at this
        // point, because the calendar was just set from it.
        yearText.setText(DateTimeUtils.format(scheduleDto.getUtcTime(), "yyyy"));
        monthText.setText(DateTimeUtils.format(scheduleDto.getUtcTime(), "MMM"));
        dayText.setText(DateTimeUtils.format(scheduleDto.getUtcTime(), "dd"));
        timeText.setText(DateTimeUtils.format(scheduleDto.getUtcTime(), "hh:mm a"));
    }

    private void setNextEnabled(boolean enabled) {
        if (enabled) {
            nextButton.setEnabled(true);
            nextButton.setClickable(true);
            nextButton.setAlpha(1.0f);
        } else {
            nextButton.setEnabled(false);
            nextButton.setClickable(false);
            nextButton.setAlpha(0.6f);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_back: {
                finish();
            }
            break;
            case R.id.schedule_txt_next: {
                // With no connection it only shows a toast and returns, and the activity stays
                // open.
                if (!internetChecker.isConnected()) {
                    Toast.makeText(this, "Internet Connection not Available.", Toast.LENGTH_LONG).show();
                    return;
                } else if (isEdit) {
                    // Sends the old and the new time with the user id, then finishes at once
                    // without waiting for a reply.
                    LiveMessageBuilder.updateSchedule(scheduleDto.getUtcTime(), calendar.getTimeInMillis(), userId);
                    finish();
                } else if (calendar != null) {
                    // A fresh LiveSchedule replaces any preset one, so only the calendar's current
                    // time is carried forward.
                    scheduleDto = new LiveSchedule();
                    scheduleDto.setUtcTime(calendar.getTimeInMillis());
                    // Result mode hands the schedule back to the caller. Otherwise the user
                    // confirms in a dialog before anything is sent.
                    if (returnResult) {
                        Intent intent = new Intent();
                        intent.putExtra(EXTRA_SCHEDULE_DTO, scheduleDto);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    } else {
                        showAddScheduleDialog(scheduleDto);
                    }
                }
            }
            break;
            case R.id.date_picker_holder: {
                if (isEdit) {
                    // In edit mode the picker opens at the stored time; otherwise it is passed
                    // -1L.
                    DatePickerHelper.show(this, this, scheduleDto.getUtcTime());
                } else {
                    DatePickerHelper.show(this, this, -1L);
                }
            }
            break;
            case R.id.time_picker_holder: {
                if (isEdit) {
                    TimePickerHelper.show(this, this, scheduleDto.getUtcTime());
                } else {
                    TimePickerHelper.show(this, this, -1L);
                }
            }
            break;
        }
    }


    @Override
    public void onTimeSet(int hourOfDay, int minute) {
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }

        // Only hour and minute change, so seconds and milliseconds keep their earlier values. In
        // edit mode they come from the stored time. For example, if the stored time is 10:30,
        // picking 11:00 enables next, and picking 10:30 again makes the times equal, which
        // disables it.
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        timeText.setText(DateTimeUtils.format(calendar.getTimeInMillis(), "hh:mm a"));
        timeChanged = true;

        if (!isEdit) {
            // Works in either order: choosing the date first sets dateChanged, and a later time
            // enables next here.
            if (dateChanged) {
                setNextEnabled(true);
            }
        } else {
            AppLog.debug(TAG, "scheduleDateDto.getUtcTime(): " + scheduleDto.getUtcTime()
                    + " mCalendar.getTimeInMillis():" + calendar.getTimeInMillis());
            if (scheduleDto.getUtcTime() == calendar.getTimeInMillis()) {
                setNextEnabled(false);
            } else {
                setNextEnabled(true);
            }
        }

    }

    @Override
    public void onDateSet(int year, int month, int date) {
        // Day and year are shown unpadded, so day 5 shows as "5", unlike the "dd" format used by
        // updateDateTexts. The month is the zero-based Calendar value.
        dayText.setText(date + "");
        monthText.setText(formatMonth(month));
        yearText.setText(year + "");
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }

        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, date);
        if (!isEdit) {
            // timeChanged is checked before dateChanged is set, so a date chosen second still
            // enables next at once.
            if (timeChanged) {
                setNextEnabled(true);
            }
            dateChanged = true;
        } else {
            AppLog.debug(TAG, "scheduleDateDto.getUtcTime(): " + scheduleDto.getUtcTime()
                    + " mCalendar.getTimeInMillis():" + calendar.getTimeInMillis());
            // Equality compares full milliseconds, so choosing the stored date again with an
            // unchanged time disables next.
            if (scheduleDto.getUtcTime() == calendar.getTimeInMillis()) {
                setNextEnabled(false);
            } else {
                setNextEnabled(true);
            }
        }
    }


    private String formatMonth(int month) {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat monthDate = new SimpleDateFormat("MMM");
        // The day is set to 1 before the month so a current day such as the 31st cannot roll into
        // the next month. For example, with the 31st and month 1 (February), the result stays
        // February.
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.MONTH, month);
        return monthDate.format(cal.getTime());
    }

    public static void start(Activity activity, boolean isFuture, long scheduleTime, long roleId) {
        Intent starterIntent = new Intent(activity, CreateLiveScheduleActivity.class);
        starterIntent.putExtra(EXTRA_IS_FUTURE_STATUS, isFuture);
        starterIntent.putExtra(EXTRA_LOCAL_TIME, scheduleTime);
        // The role id goes under a literal key rather than one of the class constants.
        starterIntent.putExtra("extRoleID", roleId);
        starterIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Only future scheduling waits for a result under REQUEST_CODE; otherwise the activity is
        // started plainly.
        if (isFuture) {
            activity.startActivityForResult(starterIntent, REQUEST_CODE);
        } else {
            activity.startActivity(starterIntent);
        }
    }

    @Override
    public void onResponse(ServerResponse response) {

        // Assumes every response carries a JSON object, since toString is called on it before the
        // action is checked.
        AppLog.debug(TAG, response.getAction() + " json object:" + response.getJsonObject().toString());

        int action = response.getAction();
        JSONObject jObject = response.getJsonObject();
        switch (action) {
            case 2057: {
                // optBoolean gives false when the success key is missing, so such replies take the
                // failure path.
                if (jObject.optBoolean(ResponseKeys.SUCCESS)) {
                    runOnUiThread(new ScheduleSuccessRunnable(this));
                } else {
                    runOnUiThread(new ScheduleFailureRunnable(this));
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onLocalDataReceived(int msgId, Object obj) {

    }


    private void showAddScheduleDialog(LiveSchedule scheduleDto) {
        // The listener gets the schedule built in onClick, so confirming the dialog acts on that
        // time.
        AddScheduleListener addScheduleListener = new AddScheduleListener(this, scheduleDto);
        Dialog scheduleDialog = DialogUtils.showConfirmDialog(this, getString(R.string.add_schedule_title),
                getString(R.string.add_schedule_message),
                getString(R.string.cancel),
                getString(R.string.Ok),
                addScheduleListener, false);
        scheduleDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the listener added in onCreate with the same ids, so the dispatcher stops
        // holding this activity once it is destroyed.
        MessageDispatcher.getInstance().removeListener(actionIds, this);
    }

}

/*
 * Runs a two-page phone verification sign-up screen: page1 takes the country dial code and mobile
 * number, page2 takes the verification code, and setPageMode slides between them. Button taps fill
 * signUpData and start SendCodeTask in mode 1 (ask for a code by SMS or call) or mode 2 (submit
 * the entered code). Server replies reach onResponse through MessageDispatcher for actions 100 and
 * 222 and are shown through runOnUiThread runnables. An SMS receiver, registered only while
 * READ_SMS is granted and the activity is resumed, can fill the code automatically through
 * onPhoneCodeAutoConsumed. requestType, waitMap, smsPrefix and phoneCodeAutoConsumed carry state
 * between requests, replies and the SMS path.
 */
package com.lantazo.ring;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.lantazo.network.ServerResponse;
import com.lantazo.dispatch.MessageDispatcher;
import com.lantazo.dispatch.ResponseListener;
import com.lantazo.server.requests.DeviceTokenApi;
import com.lantazo.utils.AccountUtils;
import com.lantazo.utils.DialogUtils;
import com.lantazo.utils.NetworkUtils;
import com.lantazo.utils.PermissionUtils;
import com.lantazo.utils.PreferenceStore;
import com.lantazo.utils.ResponseKeys;
import com.lantazo.utils.SignUpData;
import com.lantazo.utils.SignUpMessage;
import com.lantazo.wallet.OtpStatusProvider;
import com.lantazo.widgets.PinEntryView;

import java.util.HashMap;

import org.json.JSONObject;

public class SignUpActivity
        extends AppCompatActivity
        implements View.OnClickListener,
        ResponseListener, SmsCodeListener {

    private static final String TAG = "SignUpActivity";

    /**
     * Request code for the READ_SMS prompt; onRequestPermissionsResult matches on it to decide
     * whether to register the SMS receiver.
     */
    private static final int REQUEST_CODE_READ_SMS = 12;

    /**
     * Loaded from preferences in onCreate; resetFetchedData persists it only when both this and
     * authServerIp are non-empty.
     */
    private String ringId = null;
    private String authServerIp = null;
    private int comPort = 0;
    private String alertTitle = "";
    private String successMessage = "Success";
    /**
     * Dispatcher actions this screen listens for: 100 carries replies to code requests and 222
     * replies to code submissions, as handled in onResponse. The same array is passed to
     * addListener and removeListener.
     */
    private int[] requestTypes = { 100, 222 };

    /**
     * Only while true can startResendCountdown run; it sets this false on the way in.
     */
    boolean canResend = true;

    private ProgressDialog progressDialog;
    Dialog retryDialog;
    Dialog activeDialog;
    AlertDialog goBackAlert;
    AlertDialog genericAlert;

    /**
     * Makes register and unregister idempotent across onResume, onPause and the permission
     * callback, which can all try to register.
     */
    private boolean codeReceiverRegistered = false;
    /**
     * Cleared by each new code request and set by the first auto-detected SMS code, so only one
     * code per request is written into the field.
     */
    private boolean phoneCodeAutoConsumed = false;
    /**
     * Filled from the "smsPrfx" field of a code-request reply and handed to the SMS listener
     * through getSmsPrefix.
     */
    private String smsPrefix = "";
    private BroadcastReceiver codeReceiver;

    /**
     * Keyed by dial code plus number; once a key holds true it stays true, because updateWaitMap
     * never overwrites a true entry.
     */
    private HashMap<String, Boolean> waitMap;
    /**
     * Maps each non-empty request id from sendVerificationRequest to the requestType it was sent
     * with.
     */
    private HashMap<String, Integer> pendingRequests;

    private CountDownTimer resendTimer;
    SignUpData signUpData;

    String lastPhoneNumber = "";
    /**
     * 1 for Send Code and Resend, 2 for Call Me; set in onClick and sent with every request.
     */
    private int requestType = 1;
    /**
     * Set when a request goes out; showNetworkError clears it.
     */
    boolean requestPending = false;

    private LinearLayout countryHolder;
    EditText dialCodeField;
    EditText phoneField;
    private PinEntryView codeEntryView;
    Button nextButton;
    TextView resendTimerText;
    Button sendCodeButton;
    Button resendButton;
    Button callMeButton;
    private TextView mobileHintText;
    private TextView alreadyHaveCodeText;
    private TextView codeHintText;
    TextView countryNameText;
    ConstraintLayout page2;
    LinearLayout page1;
    private RelativeLayout outerLayout;
    private ConstraintLayout headerContainer;

    /**
     * Fallbacks used in initViews when CountryUtils returns no country info.
     */
    private final String defaultDialCode = "+1";
    private final String defaultCountryFlag = "rngf_transparent";
    private final String defaultCountryName = "Canada";
    private final String defaultCountryIso = "CA";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ring_otp);

        MessageDispatcher.getInstance().addListener(requestTypes, this);
        // Must exist before initViews, which writes the country flag and ISO code into it.
        signUpData = new SignUpData();
        signUpData.signUpType = 2;

        waitMap = new HashMap<String, Boolean>();
        pendingRequests = new HashMap<String, Integer>();
        initHeader();
        initViews();

        // Registers the SMS receiver right away if READ_SMS is already granted; otherwise the
        // answer arrives in onRequestPermissionsResult.
        requestSmsPermission();
        PreferenceStore.putBoolean("prefCongratsViewed", false);

        // Both branches start FetchRingIdTask; a non-empty stored id is first copied into ringId
        // and signUpData.
        if(PreferenceStore.hasPref("prefftchdrngd_86") && PreferenceStore.getString("prefftchdrngd_86","").length()>=1)
        {
            ringId = PreferenceStore.getString("prefftchdrngd_86","");
            signUpData.ringId = ringId;
            new FetchRingIdTask(this).execute();
        }
        else
        {
            new FetchRingIdTask(this).execute();
        }
    }

    private void initHeader() {

        TextView title = (TextView) findViewById(R.id.r_otp_activity_title);
        String prorTitle = getApplicationContext().getResources().getString(R.string.ring_otp_activity_title_signUp_pro);
        // Picks the live or pro title string by build type; the same choice is made for the mobile
        // hint in initViews.
        title.setText(AccountUtils.isLiveBuild() ? getApplicationContext().getResources().getString(R.string.ring_otp_activity_title_signUp_live) : prorTitle);

        ImageView btnBack = (ImageView) findViewById(R.id.r_otp_btn_back);
        btnBack.setOnClickListener(this);
    }

    /**
     * Binds all views, shows page1 with page2 hidden, pre-fills the country from CountryUtils or
     * the defaults, and leaves the send-related buttons disabled until a request is made.
     */
    private void initViews() {
        countryHolder = (LinearLayout) findViewById(R.id.a_r_otp_CourtryHolderLLayout);
        dialCodeField = (EditText) findViewById(R.id.a_r_otp_LoginCountryDialCode);
        phoneField = (EditText) findViewById(R.id.a_r_otp_phone_ET);
        sendCodeButton = (Button) findViewById(R.id.a_r_otp_SendCode_BTN);
        resendTimerText = (TextView) findViewById(R.id.a_r_otp_SendCodeTime_TV);
        callMeButton = (Button) findViewById(R.id.a_r_otp_CallMe_BTN);
        resendButton = (Button) findViewById(R.id.a_r_otp_resendCode_BTN);
        codeEntryView = (PinEntryView) findViewById(R.id.a_r_otp_vc_ET);
        nextButton = (Button) findViewById(R.id.a_r_otp_done_BTN);
        mobileHintText = (TextView) findViewById(R.id.a_r_otp_mobile_hint_TV);
        alreadyHaveCodeText = (TextView) findViewById(R.id.a_r_otp_already_have_code_TV);
        codeHintText = (TextView) findViewById(R.id.a_r_otp_code_hint_TV);
        page1 = (LinearLayout) findViewById(R.id.a_r_otp_page1);
        page2 = (ConstraintLayout) findViewById(R.id.a_r_otp_page2);
        countryNameText = (TextView) findViewById(R.id.txt_view_country_name);
        headerContainer = (ConstraintLayout) findViewById(R.id.header_container);
        outerLayout = (RelativeLayout) findViewById(R.id.outter_relative);

        page1.setVisibility(View.VISIBLE);
        page2.setVisibility(View.INVISIBLE);

        // View.post delays the runnable until page1 is attached and laid out, when widths used for
        // sliding are known.
        page1.post(new PageLayoutRunnable(this));

        nextButton.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        resendButton.setOnClickListener(this);
        callMeButton.setOnClickListener(this);
        codeEntryView.setOnClickListener(this);
        alreadyHaveCodeText.setOnClickListener(this);

        // Array slots as used here: 0 country name, 1 dial code, 2 flag, 3 ISO code.
        String[] dialingCountryInfo = CountryUtils.getDialingCountryInfo("SignUpActivity", this);
        if (dialingCountryInfo != null) {
            dialCodeField.setText(dialingCountryInfo[1]);
            countryNameText.setText(dialingCountryInfo[0]);
            signUpData.countryFlag = dialingCountryInfo[2];
            signUpData.countryIsoCode = dialingCountryInfo[3];
            AppLog.debug(TAG, "dialingCountryIsoCode " + signUpData.countryIsoCode);
        } else {
            dialCodeField.setText(defaultDialCode);
            countryNameText.setText(defaultCountryName);
            signUpData.countryFlag = defaultCountryFlag;
            signUpData.countryIsoCode = defaultCountryIso;
        }
        codeEntryView.setCodeEnteredCallback(new CodeEnteredListener(this));
        // 60 000 ms total with a tick every 1 000 ms, matching the "60" shown when the countdown
        // starts.
        resendTimer = new ResendCountdownTimer(this,60000, 1000);

        countryHolder.setOnClickListener(new CountryClickListener(this));

        String prorMobile = getApplicationContext().getResources().getString(R.string.ring_otp_mobile_hint_verify_mobile_pro);
        String mobileNo = AccountUtils.isLiveBuild() ? getApplicationContext().getResources().getString(R.string.ring_otp_mobile_hint_verify_mobile_signUp_live) : prorMobile;

        phoneField.addTextChangedListener(new PhoneTextWatcher(this));

        mobileHintText.setText(mobileNo);
        resendTimerText.setVisibility(View.INVISIBLE);
        nextButton.setEnabled(false);
        resendButton.setEnabled(false);
        callMeButton.setEnabled(false);

        ScrollView scrollView = (ScrollView)findViewById(R.id.root_view);
        dialCodeField.setOnClickListener(this);

    }
    private void setInputsEnabled(boolean enabled) {
        countryHolder.setEnabled(enabled);
        dialCodeField.setEnabled(enabled);
        phoneField.setEnabled(enabled);
    }

    /**
     * Enables Resend and Call Me only for a number already marked true in waitMap; e.g. "+1" and
     * "5551234567" give the key "+15551234567".
     */
    final void updateButtonsState() {
        if (isWaiting(this.dialCodeField.getText().toString().trim() + this.phoneField.getText().toString().trim())) {
            this.resendButton.setEnabled(true);
            this.callMeButton.setEnabled(true);
            return;
        }
        this.resendButton.setEnabled(false);
        this.callMeButton.setEnabled(false);
    }

    /**
     * Runs only once per canResend grant: disables all three send buttons, shows the 60-second
     * counter, starts the timer and slides to the code page.
     */
    final void startResendCountdown() {
        if (this.canResend) {
            this.canResend = false;
            this.sendCodeButton.setEnabled(false);
            this.resendButton.setEnabled(false);
            this.callMeButton.setEnabled(false);
            this.resendTimerText.setText("60");
            this.resendTimerText.setVisibility(View.VISIBLE);
            this.resendTimer.start();
            setPageMode(2);
        }
    }

    /**
     * Mode 1 shows the phone page by moving page2 right by page1's width and attaches
     * tap-to-hide-keyboard listeners; any other value shows the code page, moves page1 left by its
     * width and removes those listeners. Offsets come from page1.getWidth(), which is 0 before
     * layout.
     */
    private void setPageMode(int mode) {
        if (mode == 1) {
            this.nextButton.setText("" + getString(R.string.send_code));
            this.page2.animate().translationX((float) this.page1.getWidth());
            this.page1.animate().translationX(0.0f);
            this.headerContainer.setOnClickListener(this);
            this.outerLayout.setOnClickListener(this);
        } else {
            // A failure to force the soft keyboard is ignored so the page still switches.
            try {
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            } catch (Exception e) {
            }
            this.nextButton.setText("" + getString(R.string.next));
            this.page2.animate().translationX(0.0f);
            this.page1.animate().translationX((float) (-this.page1.getWidth()));
            this.headerContainer.setOnClickListener(null);
            this.outerLayout.setOnClickListener(null);
        }
    }

    private boolean handleBackNavigation() {
        boolean shouldFinish;
        // page1 at translation 0 means the phone page is showing, so back leaves the screen; on
        // the code page the user must confirm in a dialog instead.
        if (this.page1.getTranslationX() == 0.0f) {
            finish();
            shouldFinish = true;
        } else {
            GoBackClickListener goBackClickListener = new GoBackClickListener(this);
            CancelBackClickListener cancelBackClickListener = new CancelBackClickListener(this);
            this.activeDialog = DialogUtils.showConfirmDialog((Context) this, getString(R.string.alert), 
            getString(R.string.msg_code_entry_go_back), 
            getString(R.string.cancel), 
            getString(R.string.go_back), 
            cancelBackClickListener, 
            goBackClickListener, false);
            shouldFinish = false;
        }
        // True only when finish() was called; onBackPressed calls super only in that case.
        return shouldFinish;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        String countryDialCode;
        String phoneNumber;
        String verificationCode;
        switch (view.getId()) {
            // Send Code, Resend and Call Me share one path that differs only in requestType and in
            // whether a confirmation dialog is shown first.
            case R.id.a_r_otp_resendCode_BTN:
            case R.id.a_r_otp_SendCode_BTN:
            case R.id.a_r_otp_CallMe_BTN:
                if (NetworkUtils.isConnectedToInternet(getApplicationContext())) {
                    if (view.getId() == R.id.a_r_otp_CallMe_BTN) {
                        this.requestType = 2;
                    } else {
                        this.requestType = 1;
                    }
                    countryDialCode = this.dialCodeField.getText().toString().trim();
                    phoneNumber = this.phoneField.getText().toString().trim();
                    // A blank number stops here with an alert; e.g. "  " trims to length 0.
                    if (phoneNumber.length() < 1) {
                        showMessage(this.alertTitle, getString(R.string.signin_mobile_not_given_alert));
                        return;
                    }
                    signUpData.dialingCode = countryDialCode;
                    signUpData.mobileNumber = phoneNumber;
                    // A code request carries no code, so any earlier one is cleared.
                    signUpData.verificationCode = null;
                    // Only Send Code asks the user to confirm the number; Resend and Call Me go
                    // straight to SendCodeTask mode 1 on the thread-pool executor, so it does not
                    // queue behind other AsyncTasks on the default serial executor.
                    if (view.getId() == R.id.a_r_otp_SendCode_BTN) {
                        showPhoneConfirmDialog();
                        return;
                    } else {
                        new SendCodeTask(this, 1).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                        return;
                    }
                } else {
                    AccountUtils.showNoInternetMessage(getApplicationContext());
                    return;
                }
            // Skipping to the code page needs only a non-empty number, since no request is sent
            // here.
            case R.id.a_r_otp_already_have_code_TV:
                if (this.phoneField.getText().toString().trim().length() >= 1) {
                    setPageMode(2);
                    return;
                } else {
                    showMessage(this.alertTitle, getString(R.string.signin_mobile_not_given_alert));
                    return;
                }
            case R.id.r_otp_btn_back:
                handleBackNavigation();
                return;
            case R.id.a_r_otp_done_BTN:
                if (NetworkUtils.isConnectedToInternet(getApplicationContext())) {
                    countryDialCode = this.dialCodeField.getText().toString().trim();
                    phoneNumber = this.phoneField.getText().toString().trim();
                    if (phoneNumber.length() < 1) {
                        showMessage(this.alertTitle, getString(R.string.signin_mobile_not_given_alert));
                        return;
                    }
                    verificationCode = this.codeEntryView.getText().toString().trim();
                    // Fewer than four characters is rejected; "123" fails and "1234" passes on to
                    // SendCodeTask mode 2.
                    if (verificationCode.length() < 4) {
                        showMessage(this.alertTitle, "Verification Code is required!");
                        this.codeEntryView.requestFocus();
                        return;
                    }
                    signUpData.dialingCode = countryDialCode;
                    signUpData.mobileNumber = phoneNumber;
                    signUpData.verificationCode = verificationCode;
                    new SendCodeTask(this, 2).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                    return;
                } else {
                    AccountUtils.showNoInternetMessage(getApplicationContext());
                    return;
                }
            // A tap on the dial-code field is forwarded to countryHolder's listener.
            case R.id.a_r_otp_LoginCountryDialCode:
                this.countryHolder.performClick();
                return;
            case R.id.a_r_otp_vc_ET:
                this.codeEntryView.requestFocus();
                return;
            case R.id.header_container:
            case R.id.outter_relative:
            case R.id.root_view:
                AccountUtils.hideKeyboard(this, view);
                return;
            default:
                return;
        }
    }

    /**
     * Sends a code request with a null verification code, records the returned id with the current
     * requestType, re-arms the SMS auto-fill flag, shows progress and posts ResendTimeoutRunnable
     * 5 000 ms later on a Handler for the calling thread's looper.
     */
    void sendVerificationRequest(String dialingCode, String mobileNumber) {
        String id;
        // Stored in the same dial-code-plus-number form used for waitMap keys.
        lastPhoneNumber = dialingCode + mobileNumber;
        if (AccountUtils.isDebugMode()) {
            id = DeviceTokenApi.sendVerificationRequest(getApplicationContext(), signUpData.ringId, dialingCode, mobileNumber, null, requestType);
        } else {
            id = DeviceTokenApi.sendVerificationRequest(getApplicationContext(), signUpData.ringId, dialingCode, mobileNumber, null, requestType);
        }
        if (!TextUtils.isEmpty(id)) {
            pendingRequests.put(id, requestType);
        }
        phoneCodeAutoConsumed = false;
        requestPending = true;
        showProgress();
        new Handler().postDelayed(new ResendTimeoutRunnable(this), 5000);
    }

    /**
     * Submits the entered code through the same API call as a code request, marks a request
     * pending, shows progress and posts SignUpTimeoutRunnable after 5 000 ms.
     */
    void sendSignUpRequest(String dialingCode, String mobileNumber, String verificationCode) {
        if (AccountUtils.isDebugMode()) {
            DeviceTokenApi.sendVerificationRequest(getApplicationContext(), signUpData.ringId, dialingCode, mobileNumber, verificationCode, requestType);
        } else {
            DeviceTokenApi.sendVerificationRequest(getApplicationContext(), signUpData.ringId, dialingCode, mobileNumber, verificationCode, requestType);
        }
        requestPending = true;
        showProgress();
        new Handler().postDelayed(new SignUpTimeoutRunnable(this), 5000);
    }

    /**
     * Creates a dialog only when none is showing, so repeated calls do not stack dialogs; the
     * dialog cannot be cancelled by the user.
     */
    final void showProgress() {
        if (this.progressDialog == null || !this.progressDialog.isShowing()) {
            this.progressDialog = ProgressDialog.show(this, getString(R.string.authorizing), 
            getString(R.string.please_wait), true, false);
            this.progressDialog.setIndeterminate(true);
            this.progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.ringprogress));
        }
    }

    /**
     * Nulls the field after dismissing so the next showProgress builds a new dialog; a dismiss
     * failure, such as after the window is gone, is swallowed.
     */
    final void hideProgress() {
        try {
            if (this.progressDialog != null) {
                this.progressDialog.dismiss();
                this.progressDialog = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Hides progress and clears requestPending before telling the user to check the network.
     */
    final void showNetworkError() {
        hideProgress();
        this.requestPending = false;
        Toast.makeText(this, R.string.check_network, Toast.LENGTH_LONG).show();
    }

    /**
     * Progress is hidden first for every reply. Action 100: failure with rc 26 goes to
     * showRequestCodeError, other failures with a message show an alert, success with "vc" saves
     * the number and id and shows the passcode step, other successes store smsPrefix and show the
     * request-code message. Action 222: failure with a message shows it, success passes an
     * optional SignUpMessage on. A missing success key throws a JSONException, which is logged.
     */
    @Override // com.lantazo.messaging.ResponseListener
    public void onResponse(ServerResponse serverResponse) {
        try {
            runOnUiThread(new HideProgressRunnable(this));
            AppLog.debug(TAG, "action = " + serverResponse.getAction() + " data = " + serverResponse.getJsonObject().toString());
            JSONObject json = serverResponse.getJsonObject();
            switch (serverResponse.getAction()) {
                case 100:
                    if (!json.getBoolean(ResponseKeys.SUCCESS)) {
                        if (json.has("rc") && json.getInt("rc") == 26) {
                            showRequestCodeError();
                        } else if (json.has(ResponseKeys.MESSAGE)) {
                            showMessage("Request Code Error", json.getString(ResponseKeys.MESSAGE));
                        }
                    } else if (json.has("vc")) {
                        // Falls back to what the user typed when the reply omits the dial code or
                        // number.
                        String countryAccessCode = json.optString(ResponseKeys.DIALING_CODE, signUpData.dialingCode);
                        String mobile = json.optString(ResponseKeys.MOBILE_NUMBER, signUpData.mobileNumber);
                        OtpStatusProvider.savePhoneNumber(countryAccessCode + mobile);
                        AppLog.debug(TAG, "TYPE_REQUEST_PASSCODE :mSignUpData.ringID  " + signUpData.ringId);
                        OtpStatusProvider.saveRingId(signUpData.ringId);
                        this.runOnUiThread(new ShowPasscodeRunnable(this, countryAccessCode, mobile));
                    } else {
                        // Set before the UI runnable so an SMS arriving after this reply is
                        // matched against the new prefix.
                        smsPrefix = json.optString("smsPrfx", "");
                        final String messageToSend = json.optString(ResponseKeys.MESSAGE, null);
                        this.runOnUiThread(new ShowRequestCodeRunnable(this, messageToSend));
                    }
                    break;
                case 222:
                    // A failed 222 reply without a message falls through with no user feedback
                    // beyond hiding progress.
                    if (!json.getBoolean(ResponseKeys.SUCCESS)) {
                        if (json.has(ResponseKeys.MESSAGE)) {
                            String errMsg = json.getString(ResponseKeys.MESSAGE);
                            runOnUiThread(new ShowErrorMessageRunnable(this, errMsg));
                            break;
                        }
                    } else {
                        SignUpMessage signUpMessage = null;
                        if (json.has("sgtnsM")) {
                            signUpMessage = SignUpMessage.fromJson(json.getJSONObject("sgtnsM"));
                        }
                        runOnUiThread(new ShowSignUpMessageRunnable(this, signUpMessage));
                    }
                    break;
            }
        } catch (Exception e) {
            AppLog.error(TAG, e);
        }
    }

    @Override // com.lantazo.messaging.ResponseListener
    public void onLocalDataReceived(int type, Object result) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_READ_SMS:
                // 0 is PackageManager.PERMISSION_GRANTED; a null or empty result, as when the
                // prompt is interrupted, counts as denied.
                if (grantResults == null || grantResults.length <= 0 || grantResults[0] != 0) {
                    Toast.makeText(this, "Read Sms Permission Denied", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    registerCodeReceiver();
                    return;
                }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return;
        }
    }

    /**
     * Does nothing for null; append("") leaves the text unchanged.
     */
    private void focusField(EditText editText) {
        if (editText != null) {
            editText.requestFocus();
            editText.append("");
        }
    }

    /**
     * Ignores empty keys and never replaces a true entry; e.g. false then true stores true, but
     * true then false keeps true.
     */
    void updateWaitMap(String key, boolean value) {
        if (!TextUtils.isEmpty(key)) {
            if (!this.waitMap.containsKey(key) || !this.waitMap.get(key).booleanValue()) {
                AppLog.debug(TAG, "updateWaitMap 2" + value);
                this.waitMap.put(key, value);
            }
        }
    }

    /**
     * Missing or empty keys count as not waiting.
     */
    private boolean isWaiting(String key) {
        return !TextUtils.isEmpty(key) && this.waitMap.containsKey(key) && this.waitMap.get(key).booleanValue();
    }

    final void showMessage(String title, String message) {
        showAlertMessage(title, message, false);
    }

    /**
     * Posts to the UI thread so it can be called from dispatcher callbacks; any exception while
     * posting is swallowed.
     */
    private void showAlertMessage(String title, String message, boolean isFinish) {
        try {
            runOnUiThread(new ShowAlertRunnable(this, title, message, isFinish));
        } catch (Exception e) {
        }
    }

    /**
     * Shown only when no other confirm dialog is up, with the number as "(+1)5551234567" and Edit
     * and Yes choices wired to their listeners.
     */
    private void showPhoneConfirmDialog() {
        if (this.activeDialog == null || !this.activeDialog.isShowing()) {
            Resources resources = getApplicationContext().getResources();
            ConfirmPhoneClickListener confirmPhoneClickListener = new ConfirmPhoneClickListener(this);
            EditPhoneClickListener editPhoneClickListener = new EditPhoneClickListener(this);
            this.activeDialog = DialogUtils.showConfirmDialog((Context) this, 
            resources.getString(R.string.ring_otp_confirm_phone), "(" + signUpData.dialingCode + ")" + signUpData.mobileNumber, 
            resources.getString(R.string.edit), resources.getString(R.string.yes), 
            editPhoneClickListener, 
            confirmPhoneClickListener, false);
        }
    }

    /**
     * Persists ringId, authServerIp and comPort only when signUpData exists and both strings are
     * non-empty; ringId must be a decimal long or Long.parseLong throws NumberFormatException.
     */
    public void resetFetchedData() {
        if (signUpData != null && !(TextUtils.isEmpty(ringId) || TextUtils.isEmpty(authServerIp))) {
            signUpData.ringId = ringId;
            PreferenceStore.putLong("pref_u_r_id", Long.parseLong(ringId));
            PreferenceStore.putString("authServerIP", authServerIp);
            PreferenceStore.putInt("comPort", comPort);
            AppLog.debug(TAG, "resetFetchedData");
        }
    }

    /**
     * Only the first code after each request is used: the countdown is cancelled and its onFinish
     * called directly so the finish handling runs now, then the trimmed code is placed in the
     * entry view.
     */
    @Override // com.lantazo.ring.SmsCodeListener
    public void onPhoneCodeAutoConsumed(String codeStr) {
        AppLog.debug(TAG, "isPhoneCodeAutoConsumed " + phoneCodeAutoConsumed);
        if (!phoneCodeAutoConsumed) {
            phoneCodeAutoConsumed = true;
            resendTimer.cancel();
            resendTimer.onFinish();
            this.codeEntryView.setText(codeStr.trim().toString());
        }
    }

    @Override // com.lantazo.ring.SmsCodeListener
    public String getSmsPrefix() {
        return smsPrefix;
    }

    /**
     * The receiver is unregistered on every pause and registered again in onResume.
     */
    @Override
    protected void onPause() {
        if (getCurrentFocus() != null) {
            AccountUtils.hideKeyboard(this, getCurrentFocus());
        }
        unregisterCodeReceiver();
        super.onPause();
    }

    private void requestSmsPermission() {
        if (PermissionUtils.hasReadSmsPermission(this)) {
            registerCodeReceiver();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_SMS"}, REQUEST_CODE_READ_SMS);
        }
    }

    /**
     * Re-persists fetched data and re-registers the SMS receiver each time the screen returns to
     * the front.
     */
    @Override
    protected void onResume() {
        resetFetchedData();
        registerCodeReceiver();
        super.onResume();
    }

    /**
     * Registers only with READ_SMS granted and not already registered; the receiver is created
     * once and reused.
     */
    private void registerCodeReceiver() {
        AppLog.debug(TAG, "registerCodeReceiver isPermissionGranted " + PermissionUtils.hasReadSmsPermission(this) + " isCodeReceiverRegistered " + codeReceiverRegistered);
        if (PermissionUtils.hasReadSmsPermission(this) && !codeReceiverRegistered) {
            if (codeReceiver == null) {
                codeReceiver = new SmsBroadcastReceiver(this);
            }
            registerReceiver(codeReceiver, SmsBroadcastReceiver.INTENT_FILTER);
            codeReceiverRegistered = true;
            AppLog.debug(TAG, "registerCodeReceiver enter");
        }
    }

    /**
     * The flag is cleared even if unregisterReceiver throws, so a later register is not blocked.
     */
    private void unregisterCodeReceiver() {
        AppLog.debug(TAG, "unregisterCodeReceiver isCodeReceiverRegistered " + codeReceiverRegistered);
        if (codeReceiverRegistered) {
            try {
                unregisterReceiver(codeReceiver);
            } catch (Exception e) {
                AppLog.error(TAG, e);
            }
            codeReceiverRegistered = false;
            AppLog.debug(TAG, "unregisterCodeReceiver enter");
        }
    }

    @Override
    protected void onDestroy() {
        // The countdown is cancelled so its ticks stop, and the listener is removed with the same
        // action array used to add it.
        resendTimer.cancel();
        MessageDispatcher.getInstance().removeListener(requestTypes, this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (handleBackNavigation()) {
            super.onBackPressed();
        }
    }

    /**
     * Posts ShowMessageRunnable to the UI thread; any exception while posting is swallowed.
     */
    final void showMessageDialog(String startUrl, String title, boolean finish) {
        try {
            runOnUiThread(new ShowMessageRunnable(this, finish, startUrl, title));
        } catch (Exception e) {
        }
    }

    final void showRequestCodeError() {
        try {
            runOnUiThread(new NetworkErrorRunnable(this));
        } catch (Exception e) {
        }
    }

    public static void start(Activity context) {
        Intent intent = new Intent(context, SignUpActivity.class);
        // 67108864 is Intent.FLAG_ACTIVITY_CLEAR_TOP, so an existing instance in the task is
        // brought forward and activities above it are cleared.
        intent.addFlags(67108864);
        context.startActivity(intent);
    }
}

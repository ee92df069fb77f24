/*
 * Shows file-transfer settings. Two switches persist booleans in the default SharedPreferences,
 * and rows open the history screen in delete mode, open the statistics screen, or show a "coming
 * soon" toast. onCreate registers the switch listeners and loads their saved state, binds the
 * profile and device views, then wires the toolbar and rows. The history row first checks
 * HistoryLoader, and shows a dialog instead when there is nothing to delete.
 */
package com.lantazo.filetransfer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.lantazo.account.session.SessionManager;
import com.lantazo.filetransfer.datamodel.FileModel;
import com.lantazo.filetransfer.history.HistoryLoader;
import com.lantazo.ring.App;
import com.lantazo.ring.AppLog;
import com.lantazo.ring.R;
import com.lantazo.user.UserInfo;
import com.lantazo.widgets.CircleImageView;

import java.util.List;

public class FileTransferSettingsActivity extends androidx.appcompat.app.AppCompatActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private RelativeLayout storageLayout, confirmationLayout, deleteHistoryLayout, recentlyAddedLayout, statisticsLayout, vaultLayout, noImageLayout;
    private TextView storageLocView, deviceNameView, userIdView, hiddenNameView;
    private Switch confirmSwitch, wifiSwitch;

    private String TAG = "FileTransferSettingsActivity";
    private UserInfo userInfo;
    private CircleImageView profileImage;

    /**
     * Holds this activity so the anonymous listeners and onCheckedChanged can use it as a Context.
     */
    private Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.file_transfer_settings_layout);
        // Assigned before any listener is registered, because onCheckedChanged uses it and can
        // fire while preferences load.
        activity = this;

        noImageLayout = (RelativeLayout) findViewById(R.id.no_image_layout_first_hreader);
        hiddenNameView = (TextView) findViewById(R.id.text_view_name_hidden_first_hreader);

        confirmSwitch = (Switch) findViewById(R.id.settings_confirm_switch);
        // The listeners are attached before loadPreferences. When a stored value differs from the
        // switch's initial state, setChecked fires onCheckedChanged, which writes that same value
        // back.
        confirmSwitch.setOnCheckedChangeListener(this);

        wifiSwitch = (Switch) findViewById(R.id.settings_wifimode_switch);
        wifiSwitch.setOnCheckedChangeListener(this);

        // Must run after both switches are bound, since it calls setChecked on them.
        loadPreferences();

        profileImage = (CircleImageView) findViewById(R.id.settings_profile_photo);
        // userIdView is bound here, before setupClickListeners writes the id text into it;
        // reversing the order would dereference null.
        userIdView = (TextView) findViewById(R.id.settings_user_id);
        deviceNameView = (TextView) findViewById(R.id.settings_device_name);
        String deviceName = SessionManager.getInstance(this).getUserInfo().getDeviceName();
        if (deviceName != null) {
            deviceNameView.setText(deviceName);
        }
        setupToolbar();
        setupClickListeners();
        loadUserInfo();
    }

    private void loadPreferences() {
        boolean isChecked;
        // A missing key reads as false, so both switches start off on a fresh install.
        isChecked = PreferenceManager.getDefaultSharedPreferences(App.getContext()).getBoolean("settings_confirm_check", false);
        confirmSwitch.setChecked(isChecked);

        isChecked = PreferenceManager.getDefaultSharedPreferences(App.getContext()).getBoolean("settings_prefer_wifi_mode", false);
        wifiSwitch.setChecked(isChecked);
    }

    private void setupToolbar() {
        View mToolbar = findViewById(R.id.toolbar);
        View backButton = mToolbar.findViewById(R.id.actionBar_backBtn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView actionBarTitle = (TextView) mToolbar.findViewById(R.id.actionbar_title);
        actionBarTitle.setText(App.getContext().getResources().getString(R.string.my_settings));
    }

    private void setupClickListeners() {
        storageLayout = (RelativeLayout) findViewById(R.id.settings_storage_loc);
        storageLayout.setOnClickListener(this);

        confirmationLayout = (RelativeLayout) findViewById(R.id.settings_confirmation);
        confirmationLayout.setOnClickListener(this);

        deleteHistoryLayout = (RelativeLayout) findViewById(R.id.settings_delete_history);
        deleteHistoryLayout.setOnClickListener(this);

        recentlyAddedLayout = (RelativeLayout) findViewById(R.id.settings_recently_added);
        recentlyAddedLayout.setOnClickListener(this);

        statisticsLayout = (RelativeLayout) findViewById(R.id.settings_statistics);
        statisticsLayout.setOnClickListener(this);

        vaultLayout = (RelativeLayout) findViewById(R.id.settings_file_transfer_vault);
        vaultLayout.setOnClickListener(this);

        storageLocView = (TextView) findViewById(R.id.tv_storage_loc);
        // The storage location shown is a fixed label and is not read from the file system.
        storageLocView.setText("/Internal storage/SampleApp_Itransfer");

        String userId = getUserIdText();
        userIdView.setText(" : "+userId);
    }

    /**
     * Returns the session user's ring id, or "" when it is null or empty, so the " : " prefix
     * never meets null.
     */
    public String getUserIdText() {
        UserInfo userInfo = new UserInfo();
        userInfo.setUser(SessionManager.getInstance(this).getUserInfo());
        String userIdText = userInfo.getRingId();
        return userIdText != null && userIdText.length() > 0 ? userIdText : "";
    }

    /**
     * Caches the session user in the field, which the rest of this class does not read.
     */
    private void loadUserInfo() {
        userInfo = SessionManager.getInstance(this).getUserInfo();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.settings_confirm_switch:
                AppLog.debug(TAG, "settings_confirm_switch = " + isChecked);
                // The keys written here must match the ones read in loadPreferences. apply() saves
                // in the background without blocking the UI.
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
                editor.putBoolean("settings_confirm_check", isChecked);
                editor.apply();
                break;
            case R.id.settings_wifimode_switch:
                AppLog.debug(TAG, "settings_wifimode_switch = " + isChecked);
                SharedPreferences.Editor editor1 = PreferenceManager.getDefaultSharedPreferences(activity).edit();
                editor1.putBoolean("settings_prefer_wifi_mode", isChecked);
                editor1.apply();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        Intent intent;

        switch (v.getId()) {
            case R.id.settings_delete_history:
                // The history is loaded synchronously on the UI thread to decide which branch to
                // take.
                List<FileModel> list = new HistoryLoader(activity).getAllFiles();
                // Only a non-null empty list shows the dialog. For example, zero items shows the
                // dialog, while three items or a null list open the history screen.
                if(list != null && list.size() <= 0) {
                    showNoHistoryDialog();
                } else {
                    Intent historyIntent = new Intent(this, FileTransferHistoryActivity.class);
                    // With SINGLE_TOP, an instance already on top receives the intent instead of a
                    // new one being created.
                    historyIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    historyIntent.putExtra("file_transfer_histroy_screen", 2);
                    // Screen 2 makes FileTransferHistoryActivity open on its History tab and ask
                    // to delete at once. Request code 1 is not handled on return.
                    startActivityForResult(historyIntent, 1);
                    overridePendingTransition(R.anim.slide_in_right_activity, R.anim.slide_out_left_activity);
                }
                break;


            case R.id.settings_recently_added:
                Toast.makeText(activity, getResources().getString(R.string.coming_soon), Toast.LENGTH_SHORT).show();
                break;
            case R.id.settings_statistics:
                // Opens the storage statistics screen, using the same flag, request code and slide
                // animation as the history row.
                intent = new Intent(activity, FileTransferStatisticsActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivityForResult(intent, 1);
                overridePendingTransition(R.anim.slide_in_right_activity, R.anim.slide_out_left_activity);
                break;

            case R.id.settings_file_transfer_vault:
                Toast.makeText(activity, getResources().getString(R.string.coming_soon), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Tells the user there is no history to delete; its only button closes it.
     */
    private void showNoHistoryDialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        alert.setTitle(getResources().getString(R.string.file_transfer_title)).setCancelable(true).setMessage(getResources().getString(R.string.settings_no_history_to_delete)).setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Closing the dialog is the only effect; the settings screen stays as it was.
                dialog.cancel();
            }
        });
        AlertDialog alertDialog = alert.create();
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }
}

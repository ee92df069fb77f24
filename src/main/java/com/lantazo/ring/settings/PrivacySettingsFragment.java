/*
 * Shows and edits the user's privacy, call and login settings. Every control is drawn from values
 * in PreferenceStore, while user changes are sent to the server through ServerRequests. The
 * fragment registers with ActionDispatcher for the codes in actionCodes when its view is created,
 * and unregisters in onDestroy. Server replies arrive in onReceivedMessage, which stores results
 * through PrivacyParser or PreferenceStore and then posts refreshSettingsUI to the UI thread. Rows
 * for chat, gift, friend and follower privacy open other screens, and onActivityResult redraws
 * when they return. Contact sync is guarded by the shared PacketIdGenerator.syncInProgress flag
 * and runs in a background task after a confirm dialog and the READ_CONTACTS permission.
 */
package com.lantazo.ring.settings;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import com.lantazo.ring.App;
import com.lantazo.ring.AppLog;
import com.lantazo.ring.DateUtils;
import com.lantazo.ring.R;
import com.lantazo.ring.ui.AddFriendTabFragmentActivity;
import com.lantazo.ring.ui.CallChargeSelectionActivity;
import com.lantazo.ring.ui.PacketIdGenerator;
import com.lantazo.ring.ui.PrivacySettingsActivity;
import com.lantazo.ring.ui.callcharge.CallRateFormatter;
import com.lantazo.ringme.BaseFragment;
import com.lantazo.utils.ActivityUtils;
import com.lantazo.utils.ApiKeys;
import com.lantazo.utils.DialogUtils;
import com.lantazo.utils.NetworkUtils;
import com.lantazo.utils.PermissionUtils;
import com.lantazo.utils.PreferenceStore;
import com.lantazo.utils.PrivacyParser;
import com.lantazo.utils.ImageLoaderUtils;

import app.base.data.manager.ContactSyncManager;
import app.request.ServerRequests;

import core.net.model.ActionMessage;
import core.network.dispatch.ActionDispatcher;
import core.network.dispatch.ActionReceiveListener;

import org.json.JSONObject;

/**
 * Serves as its own listener on three channels: dispatcher messages, switch changes and clicks.
 * Each callback branches on an action code or a view id, so any new control needs a matching case
 * here as well as a binding in initUI.
 */
public class PrivacySettingsFragment extends BaseFragment implements ActionReceiveListener, CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    // region variables

    private String TAG = "PrivacySettingsFragment";

    /**
     * Inflated once in onCreateView; every findViewById in initUI searches within this view.
     */
    private View rootView;
    private SwitchCompat doNotDisturbSwitch;
    private LinearLayout doNotDisturbPanel;
    private SwitchCompat ghostModeSwitch;
    private RelativeLayout chatSettingLayout;
    private LinearLayout giftPvcLayout;
    private LinearLayout friendPvcLayout;
    private LinearLayout followerPvcLayout;
    private SwitchCompat allowFriendsAddSwitch;
    private SwitchCompat incomingSwitch;
    private SwitchCompat allowAutoFriendsSwitch;
    private SwitchCompat webLoginSwitch;
    private SwitchCompat desktopLoginSwitch;
    private LinearLayout blockListLayout;
    private SwitchCompat searchableSwitch;
    private TextView chatSettingText;
    private TextView giftPvcText;
    private TextView friendPvcText;
    private TextView followerPvcText;
    private ImageView chatArrowImage;
    private ImageButton syncContactsButton;
    private TextView lastSyncTimeText;
    private SwitchCompat friendsCallSwitch;
    private SwitchCompat nonFriendsCallSwitch;
    private LinearLayout nonFriendCallChargeLayout;
    private LinearLayout callChargeLayout;

    private TextView friendCallChargeText;
    private TextView nonFriendCallChargeText;

    /**
     * Set only from a successful action 28 reply. Until one arrives it stays false, so
     * refreshSettingsUI keeps the do-not-disturb panel hidden.
     */
    private boolean showDoNotDisturbButton;
    // server actions handled in onReceivedMessage, plus 5015 for the local call rate update
    private int[] actionCodes = new int[]{28, 216, 25, 193, 5015};

    /**
     * Holds the value last sent for the "slvl" profile setting: 1 when the switch was turned on, 0
     * when it was turned off. It is written to pref_pvc_searchable only when the matching action
     * 25 reply reports success.
     */
    private int searchableLevel = 1;
    /**
     * Holds the client packet id returned by the last request that stored it. Action 25 replies
     * are acted on only when their packet id equals this value, so replies to other requests are
     * ignored.
     */
    private String pendingRequestId = "";
    /**
     * Setting number echoed in the "sn" field of action 216 replies. The runnables posted to the
     * UI thread read this field when they run, not when the reply was parsed.
     */
    private int serialNumber;
    // end region

    // region override methods
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false; the fragment returns the view and the host attaches
        // it.
        rootView = inflater.inflate(R.layout.activity_new_privacy_settings, container, false);

        // Registers for every code in actionCodes. The same array is passed to the removal call in
        // onDestroy, so both must keep using this field.
        ActionDispatcher.getInstance().addActionReceiveListener(actionCodes, this);

        initUI();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After removal, no dispatcher callbacks reach this fragment, including the local 5015
        // notification.
        ActionDispatcher.getInstance().removeActionReceiveListener(actionCodes, this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

        // Request code 3 matches the code passed to requestPermissions in trySyncPhoneContacts.
        switch (requestCode) {

            case 3:
                // An empty result array, as delivered when the request is interrupted, starts no
                // sync and shows no toast.
                if (grantResults != null && grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        new ContactSyncTask().execute();
                    } else {
                        Toast.makeText(getLifecycleActivity(), getLifecycleActivity().getString(R.string.contacts_permi_denied), Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            default:
                // Any other request code is passed to the base class unchanged.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AppLog.debug(TAG, "onActivityResult requestCode " + requestCode + " resultCode " + resultCode);
        // Redraws for every request and result code, because the UI is rebuilt entirely from
        // stored preferences, which a returning screen may have changed.
        refreshSettingsUI();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only switches the user is touching are pressed. This check keeps the programmatic
        // setChecked and toggle calls in refreshSettingsUI, setSwitchSilently and the reply
        // handlers from sending new requests.
        if (buttonView.isPressed()) {
            AppLog.debug(TAG, "onCheckedChanged    " + isChecked + ": " + buttonView.getId());
            switch (buttonView.getId()) {
                // Turning do-not-disturb on only opens a confirm dialog, and mood 2 is sent from
                // there. Turning it off sends mood 1 at once; refreshSettingsUI shows the switch
                // on only when prefMoodInt is 2.
                case R.id.switch_do_not_disturb:
                    if (isChecked) {
                        showDoNotDisturbConfirm();
                    } else {
                        ServerRequests.sendMoodChange(1);
                    }
                    break;
                // Setting 17 uses direct values: checked sends 1 and unchecked sends 0, matching
                // prefghostmode in refreshSettingsUI.
                case R.id.switch_ghost_mode:
                    if (isChecked) {
                        ServerRequests.sendACTION_UPDATE_TOGGLE_SETTINGS(TAG, 17, 1);
                    } else {
                        ServerRequests.sendACTION_UPDATE_TOGGLE_SETTINGS(TAG, 17, 0);
                    }
                    break;
                // Settings 11, 12 and 13 are inverted: checked sends 0 and unchecked sends 1. This
                // matches refreshSettingsUI, where a stored 0 shows the switch as checked.
                case R.id.img_view_arrow_right_incomming:
                    if (isChecked) {
                        ServerRequests.sendACTION_UPDATE_TOGGLE_SETTINGS(TAG, 11, 0);
                    } else {
                        ServerRequests.sendACTION_UPDATE_TOGGLE_SETTINGS(TAG, 11, 1);
                    }
                    break;
                case R.id.img_view_allow_friends_to_add_me:
                    if (isChecked) {
                        ServerRequests.sendACTION_UPDATE_TOGGLE_SETTINGS(TAG, 12, 0);
                    } else {
                        ServerRequests.sendACTION_UPDATE_TOGGLE_SETTINGS(TAG, 12, 1);
                    }
                    break;
                case R.id.img_view_allow_auto_friends:
                    if (isChecked) {
                        ServerRequests.sendACTION_UPDATE_TOGGLE_SETTINGS(TAG, 13, 0);
                    } else {
                        ServerRequests.sendACTION_UPDATE_TOGGLE_SETTINGS(TAG, 13, 1);
                    }
                    break;
                // Settings 1 and 2 use direct values: checked sends 1.
                case R.id.rng_change_pass_web_login_TBtn:
                    if (isChecked) {
                        ServerRequests.sendACTION_UPDATE_TOGGLE_SETTINGS(TAG, 1, 1);
                    } else {
                        ServerRequests.sendACTION_UPDATE_TOGGLE_SETTINGS(TAG, 1, 0);
                    }
                    break;
                case R.id.rng_change_pass_dekstop_login_TBtn:
                    if (isChecked) {
                        ServerRequests.sendACTION_UPDATE_TOGGLE_SETTINGS(TAG, 2, 1);
                    } else {
                        ServerRequests.sendACTION_UPDATE_TOGGLE_SETTINGS(TAG, 2, 0);
                    }
                    break;
                // When there is no connection, a toast is shown and the switch is put back to its
                // previous state without sending a request.
                case R.id.anps_searchable_switch:
                    if (NetworkUtils.isConnectedToInternet(App.getContext())) {
                        if (isChecked) {
                            searchableLevel = 1;
                        } else {
                            searchableLevel = 0;
                        }
                        // The returned packet id is kept so that the action 25 handler can
                        // recognise the reply to this request.
                        pendingRequestId = ServerRequests.sendUpdateProfileSettingRequest("slvl", searchableLevel);
                    } else {
                        ActivityUtils.checkNetworkToast(App.getContext());
                        setSwitchSilently(searchableSwitch, !isChecked);
                    }
                    break;
                // The charge row is shown or hidden at once, before any reply. If the server
                // rejects setting 18, the action 216 handler toggles the switch back and matches
                // the row to it.
                case R.id.switch_friends_call:
                    if (isChecked) {
                        callChargeLayout.setVisibility(View.VISIBLE);
                        pendingRequestId = ServerRequests.sendACTION_UPDATE_TOGGLE_SETTINGS(TAG, 18, 1);
                    } else {
                        callChargeLayout.setVisibility(View.GONE);
                        pendingRequestId = ServerRequests.sendACTION_UPDATE_TOGGLE_SETTINGS(TAG, 18, 0);
                    }
                    break;
                // Mirrors the friends case for non-friends, using setting 19 and the non-friend
                // charge row.
                case R.id.switch_non_friends_call:
                    if (isChecked) {
                        nonFriendCallChargeLayout.setVisibility(View.VISIBLE);
                        pendingRequestId = ServerRequests.sendACTION_UPDATE_TOGGLE_SETTINGS(TAG, 19, 1);
                    } else {
                        nonFriendCallChargeLayout.setVisibility(View.GONE);
                        ServerRequests.sendACTION_UPDATE_TOGGLE_SETTINGS(TAG, 19, 0);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_block_list:
                // Opens the friend screen at tab position 5.
                Intent intentBlockSettings = new Intent(getLifecycleActivity(), AddFriendTabFragmentActivity.class);
                intentBlockSettings.putExtra("TAB_POSITION", 5);
                startActivity(intentBlockSettings);
                break;
            case R.id.relative_chat_setting:
                // Each privacy row calls the same starter with the fragment, a different first
                // number and 500; the row-to-number pairing must stay in step with
                // refreshSettingsUI's text rows.
                PrivacySettingsActivity.startActivityForResultC(this, 10, 500);
                break;
            case R.id.linear_gift_pvc_setting:
                PrivacySettingsActivity.startActivityForResultC(this, 11, 500);
                break;
            case R.id.linear_frnd_pvc_setting:
                PrivacySettingsActivity.startActivityForResultC(this, 6, 500);
                break;
            case R.id.linear_flr_pvc_setting:
                PrivacySettingsActivity.startActivityForResultC(this, 7, 500);
                break;
            case R.id.img_btn_contact_sync:
                // The flag is static and shared. Setting it before the dialog opens means repeated
                // taps do nothing while it is set; the dialog handlers and trySyncPhoneContacts
                // clear it again.
                if (!PacketIdGenerator.syncInProgress) {
                    PacketIdGenerator.syncInProgress = true;
                    showSyncContactsDialog();
                }
                break;
            case R.id.linear_call_charge:
                // Reads the stored friend rate id, 0 if none is stored, and passes it with type 1;
                // the non-friend row below uses type 2 and its own key.
                int friendCallChargeId = PreferenceStore.getInt("preffriendcallrateid", 0);
                CallChargeSelectionActivity.startCallChargeSelectionActivity(getLifecycleActivity(), 1, friendCallChargeId);
                break;

            case R.id.non_friend_linear_call_charge:
                int nonFriendCallChargeId = PreferenceStore.getInt("prefnonfriendcallrateid", 0);
                CallChargeSelectionActivity.startCallChargeSelectionActivity(getLifecycleActivity(), 2, nonFriendCallChargeId);
                break;

            default:
                break;
        }
    }


    @Override
    protected void onInvisible() {

    }

    @Override
    protected void onVisible() {

    }

    /**
     * View changes here are posted with runOnUiThread rather than made directly. Each case
     * swallows its exceptions, so a malformed payload leaves the screen unchanged.
     */
    @Override
    public void onReceivedMessage(ActionMessage actionMessage) {
        int action = actionMessage.getAction();
        // Logs the full payload at error level for every action received.
        AppLog.error(TAG, "JsonObject: " + actionMessage.getJsonObject().toString());
        JSONObject data = actionMessage.getJsonObject();

        switch (action) {
            // A successful full-settings reply stores the do-not-disturb flag and all settings,
            // then redraws the screen.
            case 28:
                try {
                    if (data.getBoolean(ApiKeys.success)) {
                        // optBoolean defaults to false, so a reply without this key hides the
                        // do-not-disturb panel.
                        showDoNotDisturbButton = data.optBoolean("shwDntDstrbBtn", false);
                        PrivacyParser.saveMySettings(data);
                        getLifecycleActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                refreshSettingsUI();
                            }
                        });
                    }
                } catch (Exception e) {
                    // ignored
                }
                break;
            // Reply to a toggle update. "sn" names the setting and "sv" carries its value.
            case 216:
                try {
                    // Read before the success check so the rejection branch knows which switch to
                    // revert.
                    if (data.has("sn")) {
                        serialNumber = data.getInt("sn");
                    }
                    if (data.has("sv")) {
                        data.getInt("sv");
                    }
                    if (data.getBoolean(ApiKeys.success)) {
                        // The toggle value is saved only when "sv" is present. Without it the
                        // screen still redraws from the old stored value.
                        if (data.has("sv")) PrivacyParser.saveToggleSetting(serialNumber, data.getInt("sv"));

                        getLifecycleActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                refreshSettingsUI();
                                // For the call settings 18 and 19, a local 5015 notification is
                                // raised so that listeners registered for 5015, this fragment
                                // among them, can update the call rates.
                                if (serialNumber == 18 || serialNumber == 19) {
                                    ActionDispatcher.getInstance().notifyDataReceiveListener(5015, null);
                                }
                            }
                        });
                    } else {
                        // the server rejected the change, so the switch goes back
                        getLifecycleActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A toast is shown, then the switch named by sn is toggled back.
                                // The toggle is not a press, so onCheckedChanged sends nothing.
                                AppLog.toastLong(getLifecycleActivity().getApplicationContext(), getString(R.string.data_not_save));
                                if (serialNumber == 11) {
                                    incomingSwitch.toggle();
                                } else if (serialNumber == 12) {
                                    allowFriendsAddSwitch.toggle();
                                } else if (serialNumber == 13) {
                                    allowAutoFriendsSwitch.toggle();
                                } else if (serialNumber == 17) {
                                    ghostModeSwitch.toggle();
                                } else if (serialNumber == 18) {
                                    // Toggling restores the switch, and the charge row is then
                                    // matched to the restored state. This undoes the visibility
                                    // change that onCheckedChanged made before the reply.
                                    friendsCallSwitch.toggle();
                                    if (friendsCallSwitch.isChecked()) {
                                        callChargeLayout.setVisibility(View.VISIBLE);
                                    } else {
                                        callChargeLayout.setVisibility(View.GONE);
                                    }
                                } else if (serialNumber == 19) {
                                    nonFriendsCallSwitch.toggle();
                                    if (nonFriendsCallSwitch.isChecked()) {
                                        nonFriendCallChargeLayout.setVisibility(View.VISIBLE);
                                    } else {
                                        nonFriendCallChargeLayout.setVisibility(View.GONE);
                                    }
                                }
                            }
                        });
                    }
                } catch (Exception ex) {
                    // ignored
                }
                break;
            // Reply to a profile setting update. On failure the preference stays unchanged, so the
            // redraw restores the switch. Example: the user turns searchable off, 0 is sent, the
            // reply fails, pref_pvc_searchable is still 1, and refreshSettingsUI shows the switch
            // on again.
            case 25:
                try {
                    if (actionMessage.getClientPacketID().equals(pendingRequestId)) {
                        if (data.getBoolean(ApiKeys.success)) {
                            PreferenceStore.putInt("pref_pvc_searchable", searchableLevel);
                        }
                        // The fragment may no longer be attached when the reply arrives; in that
                        // case the value is still saved but nothing is redrawn.
                        if (getLifecycleActivity() != null) {
                            getLifecycleActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    refreshSettingsUI();
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    // ignored
                }
                break;

            // Reply to a mood change. This handler does not write prefMoodInt; it only reads it to
            // set the switch.
            case 193:
                try {
                    if (data.getBoolean(ApiKeys.success) && getLifecycleActivity() != null) {
                        getLifecycleActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A stored 1, which is also the default, shows the switch off; any
                                // other value shows it on. The setChecked call is not a press, so
                                // no request follows.
                                if (PreferenceStore.getInt("prefMoodInt", 1) == 1) {
                                    doNotDisturbSwitch.setChecked(false);
                                } else {
                                    doNotDisturbSwitch.setChecked(true);
                                }
                            }
                        });
                    }
                } catch (Exception ex) {
                    // ignored
                }
                break;

        }
    }

    @Override
    public void onLocalDataReceived(int action, Object value) {
        // Only the local 5015 notification is handled; any other local action is ignored.
        if (action == 5015) {
            updateCallRateUI();
        }
    }
    // end region

    // region private methods
    private void initUI() {
        // Every view is bound before any listener is set or refreshSettingsUI runs, because
        // refreshSettingsUI dereferences these fields.
        friendCallChargeText = (TextView) rootView.findViewById(R.id.txt_friend_call_charge);
        nonFriendCallChargeText = (TextView) rootView.findViewById(R.id.txt_non_friend_call_charge);
        syncContactsButton = (ImageButton) rootView.findViewById(R.id.img_btn_contact_sync);
        lastSyncTimeText = (TextView) rootView.findViewById(R.id.txt_view_lastupdate_date_time);
        chatSettingLayout = (RelativeLayout) rootView.findViewById(R.id.relative_chat_setting);
        giftPvcLayout = (LinearLayout) rootView.findViewById(R.id.linear_gift_pvc_setting);
        friendPvcLayout = (LinearLayout) rootView.findViewById(R.id.linear_frnd_pvc_setting);
        followerPvcLayout = (LinearLayout) rootView.findViewById(R.id.linear_flr_pvc_setting);
        chatSettingText = (TextView) rootView.findViewById(R.id.txt_view_chat_setting);
        giftPvcText = (TextView) rootView.findViewById(R.id.txt_view_receive_gift_pvc_setting);
        friendPvcText = (TextView) rootView.findViewById(R.id.txt_view_frnd_pvc_setting);
        followerPvcText = (TextView) rootView.findViewById(R.id.txt_view_flr_pvc_setting);
        chatArrowImage = (ImageView) rootView.findViewById(R.id.img_view_arrow_right_chat);
        incomingSwitch = (SwitchCompat) rootView.findViewById(R.id.img_view_arrow_right_incomming);
        allowFriendsAddSwitch = (SwitchCompat) rootView.findViewById(R.id.img_view_allow_friends_to_add_me);
        allowAutoFriendsSwitch = (SwitchCompat) rootView.findViewById(R.id.img_view_allow_auto_friends);
        ghostModeSwitch = (SwitchCompat) rootView.findViewById(R.id.switch_ghost_mode);
        webLoginSwitch = (SwitchCompat) rootView.findViewById(R.id.rng_change_pass_web_login_TBtn);
        desktopLoginSwitch = (SwitchCompat) rootView.findViewById(R.id.rng_change_pass_dekstop_login_TBtn);
        blockListLayout = (LinearLayout) rootView.findViewById(R.id.linear_block_list);
        searchableSwitch = (SwitchCompat) rootView.findViewById(R.id.anps_searchable_switch);
        friendsCallSwitch = (SwitchCompat) rootView.findViewById(R.id.switch_friends_call);
        nonFriendsCallSwitch = (SwitchCompat) rootView.findViewById(R.id.switch_non_friends_call);

        doNotDisturbSwitch = rootView.findViewById(R.id.switch_do_not_disturb);

        nonFriendCallChargeLayout = (LinearLayout) rootView.findViewById(R.id.non_friend_linear_call_charge);
        callChargeLayout = (LinearLayout) rootView.findViewById(R.id.linear_call_charge);
        doNotDisturbPanel = rootView.findViewById(R.id.linear_do_not_disturb_panel);


        // Listeners are attached before the first refresh. The setChecked calls in that refresh
        // reach onCheckedChanged but are dropped by its isPressed check.
        incomingSwitch.setOnCheckedChangeListener(this);
        allowFriendsAddSwitch.setOnCheckedChangeListener(this);
        allowAutoFriendsSwitch.setOnCheckedChangeListener(this);
        ghostModeSwitch.setOnCheckedChangeListener(this);
        webLoginSwitch.setOnCheckedChangeListener(this);
        desktopLoginSwitch.setOnCheckedChangeListener(this);
        searchableSwitch.setOnCheckedChangeListener(this);
        friendsCallSwitch.setOnCheckedChangeListener(this);
        nonFriendsCallSwitch.setOnCheckedChangeListener(this);
        doNotDisturbSwitch.setOnCheckedChangeListener(this);

        chatSettingLayout.setOnClickListener(this);
        giftPvcLayout.setOnClickListener(this);
        friendPvcLayout.setOnClickListener(this);
        followerPvcLayout.setOnClickListener(this);
        syncContactsButton.setOnClickListener(this);
        blockListLayout.setOnClickListener(this);
        nonFriendCallChargeLayout.setOnClickListener(this);
        callChargeLayout.setOnClickListener(this);

        // Fills every control from stored preferences once the views are bound.
        refreshSettingsUI();

    }

    /**
     * Requires a connection; when offline it shows a toast and returns without opening the dialog
     * or sending anything.
     */
    private void showDoNotDisturbConfirm() {
        if (!NetworkUtils.isConnectedToInternet(App.getContext())) {
            AppLog.toastShort(App.getContext(), getString(R.string.connect_internet));
            return;
        }

        String dialog_title = getResources().getString(R.string.left_menu_offline_dialog_title);
        String dialog_message = getResources().getString(R.string.left_menu_offline_message);
        String dialog_cancel = getResources().getString(R.string.cancel);
        String dialog_ok = getResources().getString(R.string.yes);

        // Confirming sends mood 2 and leaves the switch checked; the later action 193 reply sets
        // the switch again from prefMoodInt.
        View.OnClickListener okClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ServerRequests.sendMoodChange(2);
            }
        };

        // Cancelling only unchecks the switch. This is not a press, so no mood request is sent.
        View.OnClickListener cancelClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doNotDisturbSwitch.setChecked(false);
            }
        };

        DialogUtils.showDialogWithDoubleBtn(getLifecycleActivity(), dialog_title, dialog_message, dialog_ok, dialog_cancel, okClickListener, cancelClickListener, true);
    }

    /**
     * The dialog cannot be dismissed with back or an outside touch, so one of its two buttons
     * always runs, and each of them decides what happens to syncInProgress.
     */
    private void showSyncContactsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getLifecycleActivity());
        builder.setTitle("Sync Contacts");
        builder.setMessage("Add friend to your ringID friend list from your phone address book who are using ringID.");
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Connectivity is checked when the user confirms rather than when the dialog
                // opens; when offline, the sync guard is cleared and a network toast is shown.
                if (NetworkUtils.isConnectedToInternet(getLifecycleActivity().getApplicationContext())) {
                    trySyncPhoneContacts();
                } else {
                    PacketIdGenerator.syncInProgress = false;
                    ActivityUtils.checkNetworkToast(getLifecycleActivity().getApplicationContext());
                }
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                PacketIdGenerator.syncInProgress = false;
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Consumes the should-sync flag held by ContactSyncManager. It is reset first, then either a
     * sync starts or the flag is set back. When the flag is not set, only the sync guard is
     * cleared.
     */
    private void trySyncPhoneContacts() {
        if (ContactSyncManager.getInstance().isShouldSyncPhoneContacts()) {
            ContactSyncManager.getInstance().resetShouldSyncPhoneContacts();
            // When this is reached from the dialog, syncInProgress is still true from the click,
            // so this branch is taken whatever isOffsetExpired returns.
            if (ImageLoaderUtils.isOffsetExpired(App.getContext()) || PacketIdGenerator.syncInProgress) {
                PacketIdGenerator.syncInProgress = false;
                // With permission already granted, the sync task starts at once. Otherwise the
                // request uses code 3, and onRequestPermissionsResult starts the task if the user
                // grants it.
                if (PermissionUtils.check_READ_CONTACTS_Permission(getLifecycleActivity())) {
                    AppLog.debug(TAG + "tryToSyncPhoneContactsMain Aise", "if");
                    new ContactSyncTask().execute();
                } else {
                    AppLog.debug(TAG + "tryToSyncPhoneContactsMain Aise", "else");
                    requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 3);
                }
            } else {
                // Restores the flag so that a later call can still sync.
                ContactSyncManager.getInstance().setShouldSyncPhoneContacts();
            }
        } else {
            PacketIdGenerator.syncInProgress = false;
        }
    }

    /**
     * Rates missing from preferences are read as 0 and passed to the formatter as such.
     */
    private void updateCallRateUI() {
        float friendCallChargeVal = PreferenceStore.getFloat("preffriendcallrate", 0);
        float nonFriendCallChargeVal = PreferenceStore.getFloat("prefnonfriendcallrate", 0);

        friendCallChargeText.setText(CallRateFormatter.getFormatedCallRateFromCallCharge(friendCallChargeVal));
        nonFriendCallChargeText.setText(CallRateFormatter.getFormatedCallRateFromCallCharge(nonFriendCallChargeVal));
    }

    /**
     * Sets a switch from code; because the change is not a press, onCheckedChanged sends no
     * request. Used to undo the searchable switch when offline.
     */
    private void setSwitchSilently(SwitchCompat switchCompat, boolean state) {
        switchCompat.setEnabled(false);
        switchCompat.setChecked(state);
        switchCompat.setEnabled(true);
    }

    /**
     * Rebuilds every control from PreferenceStore, using defaults when a key is absent: mood 1
     * shows do-not-disturb off, call access 1 shows calls on, settings 11 to 13 default to on,
     * ghost mode and web and desktop login default to off, searchable defaults to on, and list
     * privacy defaults to 25.
     */
    private void refreshSettingsUI() {
        if (showDoNotDisturbButton) {
            doNotDisturbPanel.setVisibility(View.VISIBLE);
        } else {
            doNotDisturbPanel.setVisibility(View.GONE);
        }
        
        int chatSetting = PreferenceStore.getInt("prefanochatacs", 1);
        int receiveGiftSetting = PreferenceStore.getInt("pref_pvc_gift_received_vsblt", 25);
        int friendPvcSetting = PreferenceStore.getInt("pref_pvc_frindlst_vsblt", 25);
        int followerPvcSetting = PreferenceStore.getInt("pref_pvc_fllwlst_vsblt", 25);
        updateCallRateUI();

        // Each switch is disabled while it is set and enabled again afterwards; the same pattern
        // is repeated for every switch below.
        doNotDisturbSwitch.setEnabled(false);
        if (PreferenceStore.getInt("prefMoodInt", 1) == 2) {
            doNotDisturbSwitch.setChecked(true);
        } else {
            doNotDisturbSwitch.setChecked(false);
        }
        doNotDisturbSwitch.setEnabled(true);

        friendsCallSwitch.setEnabled(false);
        // A stored 1 turns the friends call switch on and shows its charge row; any other value
        // turns it off and hides the row.
        if (PreferenceStore.getInt("preffriendcallacs", 1) == 1) {
            friendsCallSwitch.setChecked(true);
            callChargeLayout.setVisibility(View.VISIBLE);
        } else {
            friendsCallSwitch.setChecked(false);
            callChargeLayout.setVisibility(View.GONE);
        }
        friendsCallSwitch.setEnabled(true);

        nonFriendsCallSwitch.setEnabled(false);
        if (PreferenceStore.getInt("prefnonfriendanocallacs", 1) == 1) {
            nonFriendsCallSwitch.setChecked(true);
            nonFriendCallChargeLayout.setVisibility(View.VISIBLE);
        } else {
            nonFriendsCallSwitch.setChecked(false);
            nonFriendCallChargeLayout.setVisibility(View.GONE);
        }
        nonFriendsCallSwitch.setEnabled(true);

        // The text rows need the activity's resources and are skipped while the fragment is
        // detached; the switches are still updated.
        if (getLifecycleActivity() != null) {

            // A stored 1 shows the public text; any other value shows the friends text.
            if (chatSetting == 1) {
                chatSettingText.setText(getLifecycleActivity().getResources().getString(R.string.privacy_setting_public));
            } else {
                chatSettingText.setText(getLifecycleActivity().getResources().getString(R.string.privacy_setting_friends));
            }

            // 25: public, 15: friends
            if (receiveGiftSetting == 25) {
                giftPvcText.setText(getLifecycleActivity().getResources().getString(R.string.privacy_setting_public));
            } else if (receiveGiftSetting == 15) {
                giftPvcText.setText(getLifecycleActivity().getResources().getString(R.string.privacy_setting_friends));
            } else {
                // Any value other than 25 or 15 shows the no-one text for gifts, while the friend
                // and follower lists below show only-me for the same case.
                giftPvcText.setText(getLifecycleActivity().getResources().getString(R.string.privacy_setting_no_one));
            }

            if (friendPvcSetting == 25) {
                friendPvcText.setText(getLifecycleActivity().getResources().getString(R.string.privacy_setting_public));
            } else if (friendPvcSetting == 15) {
                friendPvcText.setText(getLifecycleActivity().getResources().getString(R.string.privacy_setting_friends));
            } else {
                friendPvcText.setText(getLifecycleActivity().getResources().getString(R.string.privacy_setting_only_me));
            }

            if (followerPvcSetting == 25) {
                followerPvcText.setText(getLifecycleActivity().getResources().getString(R.string.privacy_setting_public));
            } else if (followerPvcSetting == 15) {
                followerPvcText.setText(getLifecycleActivity().getResources().getString(R.string.privacy_setting_friends));
            } else {
                followerPvcText.setText(getLifecycleActivity().getResources().getString(R.string.privacy_setting_only_me));
            }
        }

        incomingSwitch.setEnabled(false);
        // Inverted like settings 11 to 13 in onCheckedChanged: a stored 0 shows the switch
        // checked.
        if (PreferenceStore.getInt("prefaifr", 0) == 0) {
            incomingSwitch.setChecked(true);
        } else {
            incomingSwitch.setChecked(false);
        }
        incomingSwitch.setEnabled(true);

        allowFriendsAddSwitch.setEnabled(false);
        if (PreferenceStore.getInt("prefafam", 0) == 0) {
            allowFriendsAddSwitch.setChecked(true);
        } else {
            allowFriendsAddSwitch.setChecked(false);
        }
        allowFriendsAddSwitch.setEnabled(true);

        allowAutoFriendsSwitch.setEnabled(false);
        if (PreferenceStore.getInt("prefaaf", 0) == 0) {
            allowAutoFriendsSwitch.setChecked(true);
        } else {
            allowAutoFriendsSwitch.setChecked(false);
        }
        allowAutoFriendsSwitch.setEnabled(true);

        ghostModeSwitch.setEnabled(false);
        // Direct mapping: a stored 0 shows ghost mode off, and any other value shows it on.
        if (PreferenceStore.getInt("prefghostmode", 0) == 0) {
            ghostModeSwitch.setChecked(false);
        } else {
            ghostModeSwitch.setChecked(true);
        }
        ghostModeSwitch.setEnabled(true);

        webLoginSwitch.setEnabled(false);
        if (PreferenceStore.getInt("prefWeblgn", 0) == 0) {
            webLoginSwitch.setChecked(false);
        } else {
            webLoginSwitch.setChecked(true);
        }
        webLoginSwitch.setEnabled(true);

        desktopLoginSwitch.setEnabled(false);
        if (PreferenceStore.getInt("prefDsklgn", 0) == 0) {
            desktopLoginSwitch.setChecked(false);
        } else {
            desktopLoginSwitch.setChecked(true);
        }
        desktopLoginSwitch.setEnabled(true);

        searchableSwitch.setEnabled(false);
        // Only a stored 0 shows the searchable switch off; any other value shows it on.
        if (PreferenceStore.getInt("pref_pvc_searchable", 1) == 0) {
            searchableSwitch.setChecked(false);
        } else {
            searchableSwitch.setChecked(true);
        }
        searchableSwitch.setEnabled(true);

        updateLastSyncTimeUI();
    }

    /**
     * Public so it can be called from ContactSyncTask after a sync. A stored time of 0 means no
     * sync has been recorded and shows the try prompt; any other value is formatted after the
     * prefix.
     */
    public void updateLastSyncTimeUI() {
        if (getLifecycleActivity() != null) {
            long lastTime = PreferenceStore.getLong("phone_contact_sync_time", 0L);
            if (lastTime == 0L) {
                lastSyncTimeText.setText(getLifecycleActivity().getResources().getString(R.string.last_sync_try));
            } else {
                lastSyncTimeText.setText(getLifecycleActivity().getResources().getString(R.string.last_sync_prefix) + " " + DateUtils.getProperShowableTime(lastTime, getLifecycleActivity()));
            }
        }
    }
    // end region

    // region inner class

    @SuppressLint("StaticFieldLeak")
    private class ContactSyncTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Runs off the UI thread. isAdded guards against the fragment having been detached between
         * execute and now, since the content resolver comes from its activity.
         */
        @Override
        protected Void doInBackground(Void... voids) {
            if (isAdded()) {
                ContactSyncManager.getInstance().syncPhoneContacts(getLifecycleActivity().getContentResolver());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void voids) {
            super.onPostExecute(voids);
            // onPostExecute runs on the UI thread, so the last-sync text can be set directly,
            // provided the fragment is still added.
            if (isAdded()) {
                updateLastSyncTimeUI();
            }
        }
    }
    // end region
}

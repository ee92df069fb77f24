/*
 * Shows the groups in the shared AppGlobals.groupMap as a searchable list and keeps that list in
 * step with server packets. onCreate clears the shared map and merges members picked on another
 * screen into the target group. It then sends a list request, and the reply (action 70) refills
 * the map in onResponse before a posted runnable updates the screen. filterGroups rebuilds
 * filteredGroups from the map, sorts it by name and switches between the list, a no-match text and
 * an empty-state image. The dispatcher listener is added in onCreate and removed in onDestroy with
 * the same action ids.
 */
package com.lantazo.ring.ui.group;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lantazo.dispatch.MessageDispatcher;
import com.lantazo.dispatch.ResponseListener;
import com.lantazo.user.UserInfo;
import com.lantazo.messenger.groupchat.model.GroupInfo;
import app.core.packet.OutgoingPacket;
import com.lantazo.network.ServerResponse;
import com.lantazo.ring.AppLog;
import com.lantazo.ring.R;
import com.lantazo.ring.ui.AppGlobals;
import com.lantazo.ringme.BaseActivity;
import com.lantazo.ringme.HomeActivity;
import com.lantazo.utils.DeviceInfo;
import com.lantazo.utils.NetworkUtils;
import com.lantazo.utils.ResponseKeys;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupListActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

	ArrayList<GroupMember> groupItems;

	Toolbar toolbar;
	ListView groupListView;
	GroupListAdapter adapter;
	EditText searchBox;
	SearchView searchView;
	ArrayList<GroupInfo> filteredGroups;
	ImageView searchButton;
	ProgressDialog progressDialog;

	String TAG = "GroupListActivity";
	/**
	 * Largest group update time seen in list replies. It is only ever raised, never reset, so it
	 * holds the highest value for the life of the activity.
	 */
	long maxUpdateTime = 0;
	private TextView noResultText;
	private ImageView noResultImage;

	// actions this screen listens to
	private int[] actionIds = new int[] { 70, 99, 51, 352, 356, 154, 354, 156 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.grouplist_layout);
		// Registering before fetchGroupList sends its request ensures the listener is already in
		// place when the reply arrives. onDestroy removes it with the same array so the dispatcher
		// stops calling this activity.
		MessageDispatcher.getInstance().addListener(actionIds, this);
		groupListView = (ListView) findViewById(R.id.group_list);
		noResultImage = (ImageView) findViewById(R.id.noResultIV);
		noResultImage.setVisibility(View.GONE);
		noResultText = (TextView) findViewById(R.id.noResultTxt);
		noResultText.setVisibility(View.GONE);
		groupListView.setOnItemClickListener(new GroupItemClickListener(this));

		toolbar = setUpCustomActionBar(this, "Groups", R.layout.group_custom_bar_layout, "", new GroupBarListener(this));
		// Empties the shared map before the list request, so the map ends up holding only the
		// groups that the reply brings back.
		AppGlobals.groupMap.getGroups().clear();
		ImageView createGroupButton = (ImageView) toolbar.findViewById(R.id.right_menu_btn);
		searchButton = (ImageView) toolbar.findViewById(R.id.search_button_group);
		searchBox = (EditText) toolbar.findViewById(R.id.custom_actionbar_search_box);
		searchView = (SearchView) toolbar.findViewById(R.id.custom_actionbar_search_box_new_one);
		searchBox.setVisibility(View.GONE);
		searchView.setQueryHint("Search...");
		View searchPlate = searchView.findViewById(R.id.search_plate);
		searchPlate.setBackgroundResource(R.drawable.top_bar_search_et_bg);
		searchView.setVisibility(View.GONE);
		createGroupButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		ImageView magnifier = (ImageView) searchView.findViewById(R.id.search_button);
		magnifier.setVisibility(View.GONE);
		// Expanding the view keeps its text field open while the magnifier stays hidden.
		// clearFocus then keeps the field from taking focus and raising the keyboard when the
		// screen opens.
		searchView.onActionViewExpanded();
		searchView.setOnQueryTextListener(new GroupSearchQueryListener(this));
		searchView.clearFocus();

		// With a connection, an expired or empty session sends the user to HomeActivity with
		// CLEAR_TOP and finishes this screen. finish() does not return, so the rest of onCreate
		// still runs. Without a connection only a toast is shown.
		if (NetworkUtils.isConnectedToInternet(this)) {
			if (DeviceInfo.isSessionExpired() || DeviceInfo.getSessionId().length() < 1) {
				try {
					Intent homeActivity = new Intent(getApplicationContext(), HomeActivity.class);
					homeActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(homeActivity);
					finish();
				} catch (Exception ex) {

				}
			}
		} else {
			Toast.makeText(this, R.string.check_network, Toast.LENGTH_SHORT).show();
		}
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// The i-th selected user takes the i-th flag from AppLog.memberAdminFlags, so both lists
		// must match in length and order. Members are keyed by user table id, so a user already in
		// the group is replaced. The finally block clears the flag and the admin list even if the
		// loop throws, so the merge never runs twice.
		if (AppLog.membersAdded) {
			try {
				for (int i = 0; i < SelectedMemberList.getUsers().size(); i++) {
					UserInfo tempUser = SelectedMemberList.getUsers().get(i);
					GroupMember member = new GroupMember();
					member.setUserTableId(tempUser.getUtId());
					member.setUserIdentity(tempUser.getRingId());
					member.setMemberDetail(tempUser.getFullName());
					member.setProfileImage(tempUser.getProfileImageUrl());
					member.setAdmin(AppLog.memberAdminFlags.get(i));
					member.setProfileImageId(tempUser.getProfileImageId());
					AppGlobals.groupMap.getGroups().get(AppLog.targetGroupId).getMembers().put(tempUser.getUtId(), member);
				}
			} catch (Exception e) {

			} finally {
				AppLog.membersAdded = false;
				AppLog.memberAdminFlags = null;
			}
		}
		if (AppLog.reloadGroups) {
			AppLog.reloadGroups = false;
			try {
				fetchGroupList();
			} catch (Exception e) {

			}
		} else {
			try {
				fetchGroupList();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		filterGroups("");

	}

	/**
	 * Shows a cancelable progress dialog, then sends a list request (action 70) with update time
	 * and start both 0. The same packet id goes into the JSON body and the packet wrapper.
	 * onResponse dismisses the dialog here only when the reply reports failure.
	 */
	final synchronized void fetchGroupList() throws JSONException {
		progressDialog = ProgressDialog.show(this, "Fetching circle data", getString(R.string.please_wait), true, true);
		String pakId = AppGlobals.nextPacketId();
		JSONObject packetData = new JSONObject();
		packetData.put(ResponseKeys.ACTION, 70);
		packetData.put(ResponseKeys.PACKET_ID, pakId);
		packetData.put(ResponseKeys.UPDATE_TIME, 0);
		packetData.put(ResponseKeys.START, 0);
		packetData.put(ResponseKeys.SESSION_ID, DeviceInfo.getSessionId());
		OutgoingPacket packet = new OutgoingPacket(
				pakId, 70,
				5, packetData);
		MessageDispatcher.getInstance().send(packet);
	}

	@Override
	public void onClick(View v) {
		// When offline, a click only shows a toast. The create button resets AppLog.editGroupMode
		// to false before it opens CreateGroupActivity. The search button hides itself and shows
		// the search view in its place.
		if (NetworkUtils.isConnectedToInternet(this)) {
			switch (v.getId()) {
			case R.id.right_menu_btn:
				try {
					AppLog.editGroupMode = false;
					startActivity(new Intent(GroupListActivity.this, CreateGroupActivity.class));
				}

				catch (Exception e) {
				}
				break;
			case R.id.search_button_group:
				searchView.setVisibility(View.VISIBLE);
				searchButton.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		} else {
			Toast.makeText(this, R.string.check_network, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Non-empty text keeps the groups whose name contains it, ignoring case. Empty text copies
	 * every group. The result is always sorted with GroupNameComparator. Any exception is logged,
	 * and the views keep whatever state they had reached.
	 */
	synchronized void filterGroups(String text) {
		try {
			int textLength = text.length();
			if (textLength > 0) {
				filteredGroups = new ArrayList<GroupInfo>();
				if ((AppGlobals.groupMap != null) && (AppGlobals.groupMap.getGroups().size() > 0)) {
					for (long key : AppGlobals.groupMap.getGroups().keySet()) {
						// The length test only skips names shorter than the query, which could
						// never contain it. For example, "ab" keeps "Lab Team", where it is found
						// at index 1, and drops "A".
						if ((textLength <= AppGlobals.groupMap.getGroups().get(key).getGroupName().length())
								&& (AppGlobals.groupMap
										.getGroups()
										.get(key).getGroupName().toLowerCase().indexOf(text.toLowerCase()) >= 0)) {
							filteredGroups.add(AppGlobals.groupMap
									.getGroups().get(key));
						}
					}
				}
			} else {
				filteredGroups = new ArrayList<GroupInfo>();
				for (long key : AppGlobals.groupMap.getGroups().keySet())
					filteredGroups.add(AppGlobals.groupMap.getGroups().get(key));
			}

			Collections.sort(filteredGroups, new GroupNameComparator(this));

			// On the first call the adapter is created and set without notifying it. On later
			// calls the existing adapter is notified, but only when there are results.
			if (adapter != null) {
				if (filteredGroups.size() > 0) {
					noResultImage.setVisibility(View.GONE);
					noResultText.setVisibility(View.GONE);
					groupListView.setVisibility(View.VISIBLE);
					adapter.notifyDataSetChanged();
				} else {
					// An empty result shows the no-match text when a query was typed. With no
					// query it shows the empty-state image, meaning there are no groups at all.
					if (textLength > 0) {
						noResultText.setVisibility(View.VISIBLE);
						groupListView.setVisibility(View.GONE);
						noResultImage.setVisibility(View.GONE);
					} else {
						noResultText.setVisibility(View.GONE);
						groupListView.setVisibility(View.GONE);
						noResultImage.setVisibility(View.VISIBLE);
					}
				}
			} else {
				adapter = new GroupListAdapter(GroupListActivity.this, GroupListActivity.this);
				groupListView.setAdapter(adapter);
				if (filteredGroups.size() > 0) {
					noResultImage.setVisibility(View.GONE);
					noResultText.setVisibility(View.GONE);
					groupListView.setVisibility(View.VISIBLE);
				} else {
					if (textLength > 0) {
						noResultText.setVisibility(View.VISIBLE);
						groupListView.setVisibility(View.GONE);
						noResultImage.setVisibility(View.GONE);
					} else {
						noResultText.setVisibility(View.GONE);
						groupListView.setVisibility(View.GONE);
						noResultImage.setVisibility(View.VISIBLE);
					}
				}
			}
		} catch (Exception e) {
			AppLog.error("GroupListActivity", e.toString());
		}
	}

	@Override
	protected void onDestroy() {
		// Must pass the same actionIds array that onCreate gave to addListener.
		MessageDispatcher.getInstance().removeListener(actionIds, this);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The session check is repeated here, so a session that expires while the screen is in the
		// background also leads back to HomeActivity.
		if (NetworkUtils.isConnectedToInternet(this)) {
			if (DeviceInfo.isSessionExpired() || DeviceInfo.getSessionId().length() < 1) {
				try {
					Intent homeActivity = new Intent(getApplicationContext(), HomeActivity.class);
					homeActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(homeActivity);
					finish();
				} catch (Exception ex) {

				}
			}
		} else {
			Toast.makeText(this, R.string.check_network, Toast.LENGTH_SHORT).show();
		}

		try {
			// Other screens set these flags. Each flag is cleared before it is acted on, so one
			// change causes only one rebuild. groupMembersChanged is reset here and nothing else.
			if (AppLog.groupListChanged) {
				AppLog.groupListChanged = false;
				filterGroups("");
			}

			if (AppLog.groupMembersChanged) {
				AppLog.groupMembersChanged = false;
			}
			// The adapter is refreshed whether or not filtering ran. If none exists yet, one is
			// created with the application context as its second argument.
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			} else {
				adapter = new GroupListAdapter(GroupListActivity.this, this.getApplicationContext());
				groupListView.setAdapter(adapter);
			}
		} catch (Exception e) {

		} catch (Error e) {

		}

	}

	@Override
	public void onResponse(ServerResponse packet) {
		try {
			JSONObject jData = packet.getJsonObject();
			int action = packet.getAction();
			AppLog.error(TAG, "<Action>: " + action);

			switch (action) {
				case 154:
					AppLog.error(this.TAG, "TYPE_REMOVE_GROUP_MEMBER");
					runOnUiThread(new RemoveMemberRunnable(this));
					break;
				case 352:
					runOnUiThread(new ShowErrorRunnable(this));
					break;
				// On success, removes NewGroupMemberShow.currentGroupId from the shared map, then
				// finishes this activity and restarts it with CLEAR_TOP so the screen is rebuilt.
				// Action 152 below takes the same steps but posts RefreshGroupsRunnable.
				case 53:
					if (jData.getBoolean(ResponseKeys.SUCCESS)) {
						AppGlobals.groupMap.getGroups().remove(NewGroupMemberShow.currentGroupId);
						runOnUiThread(new RemoveGroupRunnable(this));
						Intent intent = new Intent(this, GroupListActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						this.finish();
						startActivity(intent);
					}
					break;
				case 356:
					runOnUiThread(new GroupChangeRunnable(this));
					break;
				case 152:
					if (jData.getBoolean(ResponseKeys.SUCCESS)) {
						AppGlobals.groupMap.getGroups().remove(NewGroupMemberShow.currentGroupId);
						runOnUiThread(new RefreshGroupsRunnable(this));
						Intent intent = new Intent(this, GroupListActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						this.finish();
						startActivity(intent);
					}
					break;
				case 354:
					runOnUiThread(new ReloadGroupsRunnable(this));
					break;
				case 51:
					runOnUiThread(new ShowGroupsRunnable(this));
					break;
				case 156:
					runOnUiThread(new UpdateGroupListRunnable(this));
					break;
				// Each entry must carry id, name, profile id and member count. If one is missing,
				// getX throws and the rest of the array is skipped, while groups already stored
				// stay in the map. Update time is optional. Groups are keyed by id, so a repeated
				// id keeps the later entry.
				case 70:
					AppLog.error(this.TAG, "GroupList" + packet.getJsonObject().toString());
					if (jData.getBoolean(ResponseKeys.SUCCESS)) {
						JSONArray groupListArray = jData.getJSONArray("groupList");
						for (int i = 0; i < groupListArray.length(); i++) {
							JSONObject groupObj = groupListArray.getJSONObject(i);
							long groupId = groupObj.getLong(ResponseKeys.GROUP_ID);
							String groupName = groupObj.getString(ResponseKeys.GROUP_NAME);
							String userProfileId = groupObj.getString(ResponseKeys.USER_PROFILE_ID);
							int totalMember = groupObj.getInt(ResponseKeys.MEMBER_COUNT);
							GroupInfo groupInfo = new GroupInfo();
							groupInfo.setGroupName(groupName);
							groupInfo.setGroupId(groupId);
							groupInfo.setUserProfileId(userProfileId);
							groupInfo.setMemberCount(totalMember);
							if (groupObj.has(ResponseKeys.UPDATE_TIME)) {
								long groupUpdateTime = groupObj.getLong(ResponseKeys.UPDATE_TIME);
								groupInfo.setUpdateTime(groupUpdateTime);
								// For example, entries with 100 and then 250 leave maxUpdateTime
								// at 250, unless it already held a higher value.
								if (groupUpdateTime > maxUpdateTime) {
									maxUpdateTime = groupUpdateTime;
								}
							}
							AppGlobals.groupMap.getGroups().put(groupId, groupInfo);
						}
						if ((AppGlobals.receivedGroupSequence >= AppGlobals.totalGroupSequence) && (maxUpdateTime > 0)) {

						}
						// The screen update is posted only after every entry in the array has been
						// stored.
						runOnUiThread(new GroupListUpdateRunnable(this));

					} else {
						// A failed reply only dismisses the dialog, so the map stays as empty as
						// onCreate left it.
						if (progressDialog != null) {
							progressDialog.dismiss();
							progressDialog = null;
						}

					}
					break;
			}

		} catch (Exception e) {
			AppLog.error("Groupactivity exception", "" + e.toString());
		}
	}

	@Override
	public void onLocalDataReceived(int actionType, Object extra) {
		try {

			// Only the string extra "chatcountergroup", in any letter case, triggers a chat
			// counter refresh. Other extras and actionType are ignored.
			if ((String.class.isInstance(extra)) && (((String) extra).equalsIgnoreCase("chatcountergroup"))) {
				runOnUiThread(new ChatCounterRunnable(this));
			}

		} catch (Exception e) {
			AppLog.printStackTrace(TAG, e);
		}

	}

}

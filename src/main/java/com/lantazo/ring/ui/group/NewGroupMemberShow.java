/*
 * Lists the members of one group, selected by the intent extras "groupid" and "gname", with
 * paging, search, removal and admin updates driven by server replies. onCreate registers for a set
 * of action codes, builds the list, swipe refresh, endless scroll and a search toolbar, then
 * requests group details and the first member page. onReceivedMessage turns each reply into
 * changes to membersByIdentity, a map keyed by member identity, and to memberList, the sorted list
 * handed to MemberListAdapter. View updates are posted with runOnUiThread. The static
 * superAdminIdentity written by a details reply controls which member is pinned first when a later
 * page is sorted.
 */
package com.lantazo.ring.ui.group;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lantazo.ring.App;
import com.lantazo.ring.AppLog;
import com.lantazo.ring.R;
import com.lantazo.ring.profile.ui.EndlessScrollListener;
import com.lantazo.ring.profile.ui.adapter.MemberListAdapter;
import com.lantazo.ring.ui.PacketIdGenerator;
import com.lantazo.ringme.BaseActivity;
import com.lantazo.utils.ApiKeys;
import com.lantazo.utils.NetworkUtils;
import com.lantazo.utils.SessionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import app.request.ServerRequests;
import core.net.model.ActionMessage;
import app.core.packet.OutgoingPacket;
import core.network.dispatch.ActionDispatcher;
import core.network.dispatch.ActionReceiveListener;
import app.core.communication.CommunicationHub;

public class NewGroupMemberShow extends BaseActivity implements ActionReceiveListener, View.OnClickListener {
    /**
     * Static, so it keeps the last super admin seen by any instance; a new instance sorts with the
     * previous value until its own action 52 reply arrives.
     */
    public static String superAdminIdentity = "";
    /**
     * Static copy of groupId, written only in onCreate here.
     */
    public static long currentGroupId;
    TextView titleText;
    LinearLayout backLayout;
    SearchView searchView;
    ImageView searchButton;
    Toolbar toolbar;
    /**
     * Replaced by a new list on each member page or search result; the adapter is given each new
     * list through setDataofMemberList.
     */
    ArrayList<GroupMember> memberList;
    private String logTag = "NewGroupMemberShow";
    /**
     * Read in onCreate; a missing group id extra gives 0.
     */
    public String groupIdExtraKey = "groupid";
    private long groupId;
    private String groupNameExtraKey = "gname";
    private String groupName = "";
    /**
     * Set from the action 52 reply and passed to the adapter.
     */
    public boolean imAdmin = false;
    /**
     * Starts at 0 and grows by the transRef of every action 99 reply, successful or not; refresh
     * and load-more send it. Example: two replies with transRef 10 each leave it at 20.
     */
    private long memberPivot = 0;
    /**
     * Registered in onCreate and removed in onDestroy. Codes without a case in onReceivedMessage
     * reach the default branch and are ignored.
     */
    private int[] supportedActions = new int[]{70, 99, 51, 52, 352, 356, 154, 156, 101, 158, 127};
    private RecyclerView membersRecycler;
    private MemberListAdapter memberAdapter;
    private LinearLayoutManager layoutManager;
    private Handler handler;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * Keyed by uniqueId, so a member that appears in two pages is overwritten instead of
     * duplicated; search results clear it.
     */
    private ConcurrentHashMap<String, GroupMember> membersByIdentity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_group_member_show);
        ActionDispatcher.getInstance().addActionReceiveListener(supportedActions, this);
        memberList = new ArrayList<>();
        membersRecycler = (RecyclerView) findViewById(R.id.itemsRecyclerView);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefresh.setColorSchemeResources(R.color.ringIDColor, R.color.ringIDColor, R.color.ringIDColor);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                AppLog.error(logTag, "Pivot valuee" + memberPivot);
                // Refresh passes memberPivot as both the second and third argument, unlike the
                // first request in onCreate, which passes 0 and 10.
                ServerRequests.getGroupmember(groupId, memberPivot, memberPivot);

            }
        });
        membersRecycler.setHasFixedSize(true);
        Intent intent = getIntent();
        groupId = intent.getLongExtra(groupIdExtraKey, 0);
        groupName = intent.getStringExtra(groupNameExtraKey);
        membersByIdentity = new ConcurrentHashMap<>();
        currentGroupId = groupId;
        layoutManager = new LinearLayoutManager(this);
        membersRecycler.setLayoutManager(layoutManager);
        memberAdapter = new MemberListAdapter(memberList, this, groupId);
        membersRecycler.setAdapter(memberAdapter);
        membersRecycler.setOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                // Load-more is sent only with a network connection; the refresh listener above
                // sends without this check.
                if (NetworkUtils.isConnectedToInternet(App.getContext())) {
                    ServerRequests.getGroupmember(groupId, memberPivot, memberPivot);
                }
            }
        });
        handler = new Handler();
        toolbar = setupCustomActionBarWithSearchEdittext(this, "Circle Members", R.layout.group_custom_bar_layout, "", new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Empty text schedules nothing, so clearing the box leaves the last results in
                // place; the query is trimmed before sending.
                if (!TextUtils.isEmpty(s.toString())) {
                    scheduleSearch(s.toString().trim());

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        titleText = (TextView) toolbar.findViewById(R.id.custom_actionbar_tv_actionbarName);
        titleText.setText(groupName);
        backLayout = (LinearLayout) toolbar.findViewById(R.id.custom_actionbar_back_selection_with_search_LL);
        searchButton = (ImageView) toolbar.findViewById(R.id.search_button_group);
        ImageView rightMenu = (ImageView) toolbar.findViewById(R.id.right_menu_btn);
        rightMenu.setVisibility(View.GONE);
        searchView = (SearchView) toolbar.findViewById(R.id.custom_actionbar_search_box_new_one);
        searchView.setQueryHint("Search...");
        View v = (searchView.findViewById(R.id.search_plate));
        v.setBackgroundResource(R.drawable.top_bar_search_et_bg);
        // The search box starts expanded but hidden; onClick reveals it and hides the search
        // button.
        searchView.setVisibility(View.GONE);
        searchButton.setOnClickListener(this);
        searchView.onActionViewExpanded();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                if (!TextUtils.isEmpty(query.toString())) {
                    scheduleSearch(query);
                }

                // Returning false leaves the default SearchView handling in place; submit and
                // change both go through the same one-second debounce.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (!TextUtils.isEmpty(newText.toString())) {
                    scheduleSearch(newText);
                }
                return false;
            }
        });
        searchView.clearFocus();
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The group details (52) go first: their super admin is pinned to the top of the first
        // page. The first page uses 0 and 10 directly. Refresh and load-more send the accumulated
        // memberPivot instead.
        ServerRequests.groupDetails(groupId);
        ServerRequests.getGroupmember(groupId, 0, 10);
    }


    // Debounces typing: only the last query within one second is sent.
    private void scheduleSearch(final String query) {
        // The null token clears every pending post on this handler, which here only carries search
        // runnables.
        handler.removeCallbacksAndMessages(null);
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                sendMemberSearch(query);

            }
        };
        handler.postDelayed(runnable, 1000);
    }


    /**
     * Builds an action 101 packet with a fresh random packet id, the session id, this group's id,
     * state 0 and the query, then sends it through the communication provider. Any exception is
     * swallowed, so a failed send leaves the list as it is.
     */
    private void sendMemberSearch(String toBeSearched) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject pakcetObject = new JSONObject();
            pakcetObject.put(ApiKeys.action, 101);
            pakcetObject.put(ApiKeys.packageId, packetId);
            pakcetObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            pakcetObject.put(ApiKeys.groupIdentifier, groupId);
            pakcetObject.put(ApiKeys.state, 0);
            pakcetObject.put(ApiKeys.schedulePm, toBeSearched);
            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 101, 5, pakcetObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);

        } catch (Exception e) {

        }
    }

    @Override
    public void onClick(View view) {
        // Only the search button is handled here; the back layout has its own listener.
        int viewId = view.getId();
        if (viewId == R.id.search_button_group) {
            searchView.setVisibility(View.VISIBLE);
            searchButton.setVisibility(View.GONE);

        }
    }

    @Override
    public void onReceivedMessage(ActionMessage message) {
        try {
            JSONObject jsonObject = message.getJsonObject();
            int action = message.getAction();
            AppLog.error(logTag, "<Action>: " + action);
            AppLog.error(logTag, "JsonObjec: " + jsonObject);
            switch (action) {
                // paged member list
                case 99:
                    boolean successResponse = jsonObject.getBoolean(ApiKeys.success);
                    // transRef is read before success is checked, so a reply without it throws and
                    // the spinner is not stopped.
                    long pivot = jsonObject.getLong(ApiKeys.transRef);
                    memberPivot += pivot;
                    if (successResponse) {
                        JSONArray membersArray = jsonObject.getJSONArray(ApiKeys.groupMembers);
                        long id = 0;
                        // A successful but empty page leaves the list as it is and only stops the
                        // refresh spinner.
                        if (membersArray.length() > 0) {
                            for (int j = 0; j < membersArray.length(); j++) {
                                JSONObject json = membersArray.getJSONObject(j);
                                id = json.getLong(ApiKeys.groupIdentifier);
                                GroupMember groupMember = new GroupMember();
                                groupMember.setGroupId(id);
                                groupMember.setUserIdentity(json.getString(ApiKeys.uniqueId));
                                groupMember.setUserTableId(json.getLong("utId"));
                                groupMember.setFirstName(json.getString(ApiKeys.firstName));
                                groupMember.setUtId(json.getLong("utId"));
                                groupMember.setStatus(json.getInt(ApiKeys.isStatus));
                                if (json.has(ApiKeys.profileImage))
                                    groupMember.setUrlImage(json.getString(ApiKeys.profileImage));
                                else
                                    groupMember.setUrlImage("");
                                groupMember.setAdmin(json.getBoolean(ApiKeys.admin));
                                membersByIdentity.put(json.getString(ApiKeys.uniqueId), groupMember);
                            }
                            // The list is rebuilt from every member gathered so far, not only this
                            // page; map iteration order is not defined, hence the sort below.
                            memberList = new ArrayList<GroupMember>(membersByIdentity.values());
                            // the super admin is kept at the top of the sorted list
                            GroupMember tempMember = null;
                            // The super admin is taken out before sorting and put back at index 0.
                            // Example: members A, B, C with B as super admin sort to [A, C], then
                            // become [B, A, C]; with no match the list stays purely sorted.
                            for (int i = 0; i < memberList.size(); i++) {
                                if (superAdminIdentity.equalsIgnoreCase(memberList.get(i).getUserIdentity())) {
                                    tempMember = memberList.get(i);
                                    memberList.remove(i);
                                    break;
                                }
                            }
                            Collections.sort(memberList, new GroupMember.MemberComparator());

                            if (tempMember != null) {
                                memberList.add(0, tempMember);

                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    swipeRefresh.setRefreshing(false);
                                    memberAdapter.setDataofMemberList(memberList);
                                    memberAdapter.notifyDataSetChanged();

                                }
                            });

                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    swipeRefresh.setRefreshing(false);

                                }
                            });
                        }

                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                swipeRefresh.setRefreshing(false);

                            }
                        });
                    }

                    break;
                // member search result
                case 101:
                    // Both the list and the map are emptied before the results are read, so later
                    // action 99 pages merge into the search results rather than the earlier pages.
                    memberList.clear();
                    membersByIdentity.clear();
                    successResponse = jsonObject.getBoolean(ApiKeys.success);
                    if (successResponse) {
                        JSONArray membersArray = jsonObject.getJSONArray(ApiKeys.groupMembers);
                        long id = 0;
                        if (membersArray.length() > 0) {
                            for (int j = 0; j < membersArray.length(); j++) {
                                JSONObject json = membersArray.getJSONObject(j);
                                id = json.getLong(ApiKeys.groupIdentifier);
                                GroupMember groupMember = new GroupMember();
                                groupMember.setGroupId(id);
                                groupMember.setUserIdentity(json.getString(ApiKeys.uniqueId));
                                groupMember.setUserTableId(json.getLong("utId"));
                                groupMember.setFirstName(json.getString(ApiKeys.firstName));
                                groupMember.setUtId(json.getLong("utId"));
                                groupMember.setStatus(json.getInt(ApiKeys.isStatus));
                                groupMember.setUrlImage(json.getString(ApiKeys.profileImage));
                                groupMember.setAdmin(json.getBoolean(ApiKeys.admin));
                                membersByIdentity.put(json.getString(ApiKeys.uniqueId), groupMember);
                            }
                            memberList = new ArrayList<GroupMember>(membersByIdentity.values());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    swipeRefresh.setRefreshing(false);
                                    memberAdapter.setDataofMemberList(memberList);
                                    memberAdapter.notifyDataSetChanged();

                                }
                            });
                        }
                    } else {
                        // A failed search shows an empty list.
                        memberList.clear();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                swipeRefresh.setRefreshing(false);
                                memberAdapter.setDataofMemberList(memberList);
                                memberAdapter.notifyDataSetChanged();

                            }
                        });
                    }
                    break;
                case 127:
                    // A successful action 127 reply only redraws the current rows; no data
                    // changes.
                    if (jsonObject.getBoolean(ApiKeys.success)) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                memberAdapter.notifyDataSetChanged();

                            }
                        });
                    }

                    break;
                // members removed from the group
                case 154:
                    boolean success = jsonObject.getBoolean(ApiKeys.success);
                    long lId = 0;
                    // Without a group identifier lId stays 0, so the reply matches only when
                    // groupId is also 0; otherwise the failure toast is shown.
                    boolean isGroupIdif = jsonObject.has(ApiKeys.groupIdentifier);
                    if (isGroupIdif) {
                        lId = jsonObject.getLong(ApiKeys.groupIdentifier);
                    }
                    if (success && lId == groupId) {
                        JSONArray rmvMembers = jsonObject.getJSONArray(ApiKeys.removedMembers);
                        long tId = 0;
                        // For each removed user table id, the first matching row is dropped from
                        // both the list and the map; ids with no row are ignored.
                        for (int i = 0; i < rmvMembers.length(); i++) {
                            tId = rmvMembers.getLong(i);
                            for (int j = 0; j < memberList.size(); j++) {
                                if (tId == memberList.get(j).getUserTableId()) {
                                    membersByIdentity.remove(memberList.get(j).getUserIdentity());
                                    memberList.remove(j);
                                    break;
                                }

                            }
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                memberAdapter.setDataofMemberList(memberList);
                                memberAdapter.notifyDataSetChanged();

                            }
                        });
                    } else {

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AppLog.toastLong(getApplicationContext(), "Request did not processed successfully");
                            }
                        });


                    }
                    break;
                // own admin state and the group's super admin
                case 52:
                    // The adapter is given the admin flag and super admin identity on the
                    // receiving thread; only the redraw is posted to the UI thread.
                    if (jsonObject.getBoolean(ApiKeys.success)) {
                        superAdminIdentity = jsonObject.getString(ApiKeys.superAdminId);
                        jsonObject.getLong(ApiKeys.messageCount);
                        imAdmin = jsonObject.getBoolean(ApiKeys.admin);
                        memberAdapter.setImaADmin(imAdmin);
                        memberAdapter.setRingidSuperAdmin(superAdminIdentity);
                        // Rows already shown get their admin buttons.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                memberAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                    break;
                // admin flag of a member changed
                case 158:
                    if (jsonObject.getBoolean(ApiKeys.success)) {
                        JSONArray memJson = jsonObject.getJSONArray(ApiKeys.groupMembers);
                        String userIdentity = "";
                        boolean isAdmin = false;
                        for (int i = 0; i < memJson.length(); i++) {
                            JSONObject object = memJson.getJSONObject(i);
                            userIdentity = object.getString(ApiKeys.uniqueId);
                            isAdmin = object.getBoolean(ApiKeys.admin);
                        }
                        for (int i = 0; i < memberList.size(); i++) {
                            // Identities are compared case-insensitively and only the first
                            // matching row is updated.
                            if (userIdentity.equalsIgnoreCase(memberList.get(i).getUserIdentity())) {
                                memberList.get(i).setAdmin(isAdmin);
                                break;
                            }
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                memberAdapter.notifyDataSetChanged();

                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                AppLog.toastLong(getApplicationContext(), "No member has been edited.");

                            }
                        });

                    }
                    break;

                default:
                    break;
            }
        } catch (Exception e) {
            // Any JSON error ends handling of this message; runnables already posted still run.
            AppLog.error(logTag, "Exception: " + e.toString());
        }

    }

    @Override
    protected void onDestroy() {
        // Mirrors the registration in onCreate, so no replies reach a destroyed activity.
        ActionDispatcher.getInstance().removeActionReceiveListener(supportedActions, this);
        super.onDestroy();
    }

    /**
     * Local data events are ignored by this screen.
     */
    @Override
    public void onLocalDataReceived(int why, Object arch) {

    }


}

/*
 * Shows the user's notifications in a newest-first list. It fetches them from the server in pages
 * over a packet channel and merges both the replies and pushed updates into that list.
 * onCreateView subscribes to five action codes, which onDestroy unsubscribes, then reads the role
 * and sends the first request. Pull-to-refresh uses moreSequence and moreTimer, while the first
 * load and load-more use notificationSequence and loadTimer. Each pair sends a new request only
 * once its tracker is reset, which happens when every part has arrived or 15 seconds have passed.
 * updateList removes duplicates by uuid, sorts the list, and records the newest and oldest times
 * used for the next request.
 */
package com.lantazo.ringme.notification;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lantazo.baseclasses.BasicProfile;
import com.lantazo.baseclasses.PacketSequenceTracker;
import com.lantazo.mediaplayer.RingExoPlayerActivity;
import com.lantazo.model.UserRoleDto;
import com.lantazo.newsfeed.helper.MediaDTO;
import com.lantazo.ring.AppLog;
import com.lantazo.ring.R;
import com.lantazo.ring.ui.CustomLinearLayoutManager;
import com.lantazo.ring.ui.PacketIdGenerator;
import com.lantazo.ring.videoplayer.VideoContentHelper;
import com.lantazo.ringme.NotificationAdapter;
import com.lantazo.ringme.NotificationItem;
import com.lantazo.utils.ApiKeys;
import com.lantazo.utils.DialogUtils;
import com.lantazo.utils.NetworkUtils;
import com.lantazo.utils.RoleBundleHelper;
import com.lantazo.utils.SessionUtils;

import core.net.model.ActionMessage;
import app.core.packet.OutgoingPacket;
import core.network.dispatch.ActionDispatcher;
import core.network.dispatch.ActionReceiveListener;
import app.core.communication.CommunicationHub;
import app.request.ServerRequests;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationFragment extends Fragment implements ActionReceiveListener, NotificationAdapter.NotificationAdapterListener, View.OnClickListener, DialogUtils.ActionButtonListener {

    private String TAG = "NotificationFragment";
    /**
     * Request modes read by sendRequest and sendNotificationRequest. MODE_INITIAL adds neither a
     * time nor a type field to the request.
     */
    public int MODE_INITIAL = 0, MODE_REFRESH = 1, MODE_LOAD_MORE = 2;
    private View rootView;
    private RecyclerView recyclerView;
    private NotificationAdapter adapter;
    private Activity activity;
    private ImageView noDataView;
    private SwipeRefreshLayout swipeRefresh;
    private ArrayList<NotificationItem> notificationList;
    /**
     * Every 111 reply is given to both trackers. moreSequence belongs to refresh, and
     * notificationSequence belongs to the first load and to load-more.
     */
    private PacketSequenceTracker notificationSequence, moreSequence;
    private CountDownTimer loadTimer, moreTimer;
    /**
     * Time limits for the next request, taken in updateList from the first and last items of the
     * sorted list.
     */
    private long oldestUpdateTime, latestUpdateTime;
    private LinearLayoutManager layoutManager;
    private Bundle bundle;
    /**
     * Maps each uuid to its item, next to notificationList, so updateList can find duplicates and
     * removeNotifications can find items to drop.
     */
    private HashMap<String, NotificationItem> notificationMap = new HashMap<>();
    /**
     * Stays true until a scroll check finds more than five rows below the last visible one, or a
     * 111 reply fails. While it is true, each finished load checks again whether to load more.
     */
    private boolean viewNotFilled = true;
    /**
     * Content id of the media notification tapped last. A 262 reply opens the player only when its
     * id matches, and the id is then cleared so repeated replies open nothing.
     */
    private String pendingMediaId = null;
    private UserRoleDto userRole = new UserRoleDto();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.notification_fragment_layout, container, false);
        activity = getActivity();
        // actionCodes is declared further down, but as a field initializer it is already filled in
        // when the object is built, before this runs.
        ActionDispatcher.getInstance().addActionReceiveListener(actionCodes, this);
        // Must run before initUI, because the adapter is built with userRole and loadArguments may
        // replace that object.
        loadArguments();
        initUI(rootView);
        return rootView;
    }

    private void initUI(View rootView) {
        notificationList = new ArrayList<>();
        swipeRefresh = rootView.findViewById(R.id.notificationList);
        swipeRefresh.setColorSchemeResources(R.color.ringIDColor, R.color.ringIDColor, R.color.ringIDColor);
        noDataView = rootView.findViewById(R.id.noDataYet);
        recyclerView = rootView.findViewById(R.id.refreshLayout);
        layoutManager = new CustomLinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new NotificationAdapter(notificationList, activity, this, userRole);
        recyclerView.setAdapter(adapter);

        viewNotFilled = true;

        notificationSequence = new PacketSequenceTracker();
        // Waits 15000 ms and ignores the ticks every 5000 ms. If a reply never completes, onFinish
        // hides the loading row and resets the tracker, so later requests are no longer blocked.
        loadTimer = new CountDownTimer(15000L, 5000L) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                adapter.removeLoadingView();
                notificationSequence.resetSequencesWithPacketId();
            }
        };

        moreSequence = new PacketSequenceTracker();
        moreTimer = new CountDownTimer(15000L, 5000L) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // If refresh times out, this stops the spinner and frees moreSequence for the next
                // pull.
                swipeRefresh.setRefreshing(false);
                moreSequence.resetSequencesWithPacketId();
            }
        };
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                sendRequest(MODE_REFRESH);
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Runs on every change of scroll state. Passing true makes requestMoreIfNeeded
                // skip the viewNotFilled check.
                requestMoreIfNeeded(true);
            }
        });

        // Sent last because sendRequest uses the trackers, the timers and the adapter, all set up
        // above.
        sendRequest(MODE_INITIAL);
    }

    private void removeNotifications(ArrayList<String> uuidStringList) {
        NotificationItem temp;
        for (String uuId : uuidStringList) {

            // A uuid that is not in the map is skipped, so unknown or repeated ids change nothing.
            if (notificationMap.containsKey(uuId)) {
                temp = notificationMap.remove(uuId);
                // Removes the item by equals, which takes out its first match in the list.
                notificationList.remove(temp);
            }
        }
        // Called with null, updateList adds nothing but still re-sorts the list, refreshes the
        // adapter, updates the time limits and shows or hides the no-data view.
        updateList(null);
    }

    private void loadArguments() {
        bundle = getArguments();
        // The helper returns the role to use, which replaces the default UserRoleDto.
        userRole = RoleBundleHelper.loadRoleIdFromBundle(userRole, bundle);
        AppLog.debug(TAG, "currentRole.getRoleId(): " + userRole.getRoleId());

    }

    private BasicProfile parseBasicProfile(JSONObject jobj) {
        BasicProfile bprofile = new BasicProfile();
        if (jobj != null) {
            // Each getX call throws when its key is missing; the catch then returns a profile
            // holding only the fields set before that key. Gender alone is optional and defaults
            // to "".
            try {
                bprofile.setUserIdentity(jobj.getString(ApiKeys.USER_IDENTITY));
                bprofile.setUserTableId(jobj.getLong("utId"));
                bprofile.setFullName(jobj.getString(ApiKeys.fullName));
                bprofile.setProfileType(jobj.getInt("pType"));
                bprofile.setNotificationOwnerGender(jobj.optString(ApiKeys.GENDER, ""));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return bprofile;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        ActionDispatcher.getInstance().removeActionReceiveListener(actionCodes, this);
    }

    private String sendNotificationRequest(int mode, UserRoleDto currentRole) {
        try {
            // The packet id is returned so sendRequest can store it in a tracker, which then
            // matches replies by client packet id.
            String pckId = PacketIdGenerator.getRandromPacketId();
            JSONObject jobj = new JSONObject();
            jobj.put(ApiKeys.action, 111);
            jobj.put(ApiKeys.packageId, pckId);
            jobj.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            // Refresh asks from latestUpdateTime with type "1", and load-more asks from
            // oldestUpdateTime with type "2".
            if (mode == MODE_REFRESH) {
                jobj.put("ut", latestUpdateTime);
                jobj.put(ApiKeys.type, "1");
            } else if (mode == MODE_LOAD_MORE) {
                jobj.put("ut", oldestUpdateTime);
                jobj.put(ApiKeys.type, "2");
            }
            ServerRequests.addServiceUtidWithRoleCheck(jobj, currentRole.getRoleId());
            ServerRequests.addServiceUtidWithLiveAppCheck(jobj);
            OutgoingPacket out = new OutgoingPacket(pckId, 111, 5, jobj);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(out);
            return pckId;
        } catch (Exception e) {
            // On any failure while building or sending, the method returns an empty string, and
            // the caller stores it as the packet id.
            return "";
        }
    }

    @Override
    public void onMediaNotificationClicked(String contentID, long utID) {
        // Stored before the request goes out, so the 262 reply can be checked against it.
        pendingMediaId = contentID;
        VideoContentHelper.sendMediaContentDetailsRequest(TAG, contentID, utID, userRole.getRoleId());
    }

    @Override
    public void onReceivedMessage(ActionMessage message) {
        AppLog.error(TAG, message.getJsonObject().toString() + " " + message.getAction());
        try {
            JSONObject jobj = message.getJsonObject();
            ArrayList<NotificationItem> list = new ArrayList<>();
            switch (message.getAction()) {
                // notification list
                case 111:
                    if (jobj.getBoolean(ApiKeys.success)) {
                        JSONArray notificationArray = jobj.getJSONArray("nList");
                        // With no sequence field, the reply counts as a single part, "1/1".
                        String seq = jobj.optString(ApiKeys.sequence, "1/1");
                        notificationSequence.processSequenceWithPacketId(message.getClientPacketID(), seq);
                        moreSequence.processSequenceWithPacketId(message.getClientPacketID(), seq);
                        for (int i = 0; i < notificationArray.length(); i++) {
                            JSONObject object = notificationArray.getJSONObject(i);
                            // Every item is parsed here, before the hop to the UI thread; only
                            // updateList runs on that thread.
                            list.add(parseNotificationJson(object));
                        }

                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                updateList(list);
                                // A reset tracker means updateList has just finished the whole
                                // request. While the screen is still not filled, another check
                                // runs 1000 ms later, because requestMoreIfNeeded reads the last
                                // visible row position.
                                if (notificationSequence.isPackedIdReseted() && viewNotFilled) {
                                    recyclerView.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            requestMoreIfNeeded(false);
                                        }
                                    }, 1000);
                                }
                            }
                        });
                    } else {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A failed reply stops automatic loading and clears the spinners.
                                // Neither tracker is reset here, so new requests wait until the
                                // timers run out.
                                viewNotFilled = false;
                                swipeRefresh.setRefreshing(false);
                                if (adapter != null) {
                                    adapter.removeLoadingView();
                                }
                                if (notificationList.size() > 0) {
                                    noDataView.setVisibility(View.GONE);
                                } else {
                                    noDataView.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    }
                    break;
                // single notification pushed in real time
                case 113:
                    if (jobj.getBoolean(ApiKeys.success)) {
                        // On failure the list stays empty, but updateList still runs and refreshes
                        // the view.
                        list.add(parseNotificationJson(jobj));
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateList(list);
                        }
                    });

                    break;
                // deleted notifications
                case 112:
                    if (jobj.getBoolean(ApiKeys.success)) {
                        JSONArray jarray = jobj.getJSONArray(ApiKeys.UUID_LIST);
                        final ArrayList<String> uuidStringList = new ArrayList<>();
                        for (int i = 0; i < jarray.length(); i++) {
                            uuidStringList.add(jarray.getString(i));
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                removeNotifications(uuidStringList);
                            }
                        });
                    }
                    break;
                // all notifications marked as seen
                case 195:
                    // Marks every item as seen only when the reply has no uuid list; a reply that
                    // has one is ignored here. The items are changed before the hop, and only the
                    // redraw runs on the UI thread.
                    if (jobj.getBoolean(ApiKeys.success) && !jobj.has(ApiKeys.UUID_LIST)) {
                        for (final NotificationItem item : notificationList) {
                            item.setSeen(true);
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                adapter.notifyDataSetChanged();
                            }
                        });
                    }
                    break;
                // media content details
                case 262:
                    if (jobj.getBoolean(ApiKeys.success)) {
                        AppLog.error(TAG, "response aise");
                        String mediaContentId = jobj.getString("cntntId");
                        // Replies for other content, or ones arriving after the id was cleared,
                        // are ignored.
                        if (pendingMediaId != null && pendingMediaId.equals(mediaContentId)) {
                            pendingMediaId = null;
                            MediaDTO mediaDTO = VideoContentHelper.processMediaContentJSON(jobj.getJSONObject("mdaCntntDTO"));
                            mediaDTO.setMediaId(mediaContentId);
                            ArrayList<MediaDTO> mediaDTOList = new ArrayList<>();
                            mediaDTOList.add(mediaDTO);
                            // The player gets a list of one item and starts at index 0.
                            RingExoPlayerActivity.startPlayer(12, activity, mediaDTO.getUtid(), "", mediaDTOList, 0, 0, 0, mediaDTO.getMediaPrivacy(), userRole, "");
                        }
                    }
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLocalDataReceived(int packetType, Object pageDetailsItem) {

    }

    @Override
    public void onClick(View v) {

    }

    private void requestMoreIfNeeded(boolean isFromScroll) {
        AppLog.debug(TAG, "sendRequestForMore isFromScroll " + isFromScroll + " isViewNotFilled " + viewNotFilled);
        // Checks started by scrolling always run; other checks run only while viewNotFilled is
        // true.
        if (isFromScroll || (viewNotFilled)) {
            // With 20 items and the last visible row at 15, 20 <= 20 and more are loaded. With the
            // last visible row at 14, 20 > 19, so the screen counts as filled.
            if (notificationList.size() <= (layoutManager.findLastVisibleItemPosition() + 5)) {
                // With 0 or 1 items nothing is sent, even when the threshold above is met.
                if (notificationList.size() > 1) {
                    sendRequest(MODE_LOAD_MORE);
                }
            } else {
                AppLog.debug(TAG, "sendRequestForMore else ");
                viewNotFilled = false;
            }
        }
    }

    private void sendRequest(int requestMode) {
        AppLog.debug(TAG, "sendRequestWork " + requestMode);
        // Refresh has its own tracker, so a refresh can be sent while a first load or load-more is
        // still waiting.
        if (requestMode == MODE_REFRESH) {
            if (moreSequence.isPackedIdReseted()) {
                AppLog.debug(TAG, "sendRequestWork s " + requestMode);
                moreSequence.setPacketId(sendNotificationRequest(requestMode, userRole));
                moreTimer.start();
            }
        } else {
            if (notificationSequence.isPackedIdReseted()) {
                AppLog.debug(TAG, "sendRequestWork s " + requestMode);
                notificationSequence.setPacketId(sendNotificationRequest(requestMode, userRole));
                if (requestMode != MODE_REFRESH) {
                    adapter.addLoadingView();
                }
                // The timer starts after the send, so a lost reply resets the tracker 15 s later.
                loadTimer.start();
            }
        }
    }

    private void updateList(ArrayList<NotificationItem> list) {
        // Once every part has arrived, the tracker is reset so the next request can go out, and
        // its timer is cancelled.
        if (notificationSequence.checkIfAllSequenceAvailableWithPackedId()) {
            notificationSequence.resetSequencesWithPacketId();
            loadTimer.cancel();
        }
        if (moreSequence.checkIfAllSequenceAvailableWithPackedId()) {
            moreSequence.resetSequencesWithPacketId();
            moreTimer.cancel();
        }
        // Spinner and loading row are cleared on every call, including calls for one part of a
        // reply that is not yet complete.
        swipeRefresh.setRefreshing(false);
        adapter.removeLoadingView();

        if(list!=null) {
            for (NotificationItem item : list) {
                // A known uuid replaces the item in place, matched without regard to case; a new
                // one is added at the end. The map is updated in both cases.
                if (notificationMap.containsKey(item.getUuIdString())) {
                    for (int i = 0; i < notificationList.size(); i++) {
                        if (notificationList.get(i).getUuIdString().equalsIgnoreCase(item.getUuIdString())) {
                            notificationList.set(i, item);
                            break;
                        }
                    }
                } else {
                    notificationList.add(item);
                }
                notificationMap.put(item.getUuIdString(), item);
            }
        }
        // The sort uses the display time, while the time limits below read getUpdateTime;
        // parseNotificationJson sets both from the same "ut" value.
        Collections.sort(notificationList, new NotificationTimeComparator());
        adapter.setNotificationArrayList(notificationList);
        adapter.notifyDataSetChanged();
        AppLog.error(TAG + " sender", "Notify hoise " + notificationList.size());
        int size = notificationList.size();
        if (size > 0) {
            // For sorted times 900, 500 and 100, refresh asks from 900 and load-more asks from
            // 100.
            latestUpdateTime = notificationList.get(0).getUpdateTime();
            oldestUpdateTime = notificationList.get(size - 1).getUpdateTime();
            noDataView.setVisibility(View.GONE);
        } else {
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Codes passed to ActionDispatcher on subscribe and unsubscribe; each is handled by one case
     * in onReceivedMessage.
     */
    private int[] actionCodes = {111, 195, 113, 112, 262};


    // Newest first
    public static class NotificationTimeComparator implements Comparator<NotificationItem> {
        @Override
        public int compare(NotificationItem o1, NotificationItem o2) {
            // Comparing instead of subtracting keeps the result right for any long values, because
            // a long difference cast to int can change sign.
            if (o2.getUpdateTime_toshowinview() > o1.getUpdateTime_toshowinview()) {
                return 1;
            } else if (o2.getUpdateTime_toshowinview() < o1.getUpdateTime_toshowinview()) {
                return -1;
            }
            return 0;
        }
    }

    /**
     * uuid, ut, activity id, message type and loc are required; the other fields are read only if
     * present. If a required key is missing, the exception is caught and the finally block still
     * returns the partly filled item.
     */
    public NotificationItem parseNotificationJson(JSONObject jsonObject) {
        NotificationItem item = new NotificationItem(NotificationAdapter.TYPE_NOTIFICATION);
        try {
            item.setUuIdString(jsonObject.getString("uuid"));
            item.setUpdateTime(jsonObject.getLong("ut"));
            item.setupdateTime_toshowinview(jsonObject.getLong("ut"));
            item.setActivityId(jsonObject.getLong(ApiKeys.ACTIVITY_ID));
            item.setMessageType(jsonObject.getInt(ApiKeys.MESSAGE_TYPE));
            if (jsonObject.has("cntntId")) {
                item.setContentID(jsonObject.getString("cntntId"));
            }
            if (jsonObject.has("imgId")) {
                item.setImageId(jsonObject.getString("imgId"));
            }
            if (jsonObject.has(ApiKeys.commentId)) {
                item.setCommentId(jsonObject.getString(ApiKeys.commentId));
            }
            if (jsonObject.has(ApiKeys.newsFeedId)) {
                item.setNewsfeedId(jsonObject.getString(ApiKeys.newsFeedId));
            }
            item.setLoc(jsonObject.getInt("loc"));
            if (jsonObject.has("isSeen")) {
                item.setSeen(jsonObject.getBoolean("isSeen"));
            }
            if (jsonObject.has("fndDTO")) {
                item.setFrndDto(parseBasicProfile(jsonObject.getJSONObject("fndDTO")));
            }
            if (jsonObject.has("cntntOnrId")) {
                item.setContntOnrID(jsonObject.getLong("cntntOnrId"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            return item;
        }
    }

    @Override
    public void onRightButtonClick(View childView) {
        // The status change is sent only when online; otherwise a no-network toast is shown and
        // nothing is sent.
        if (NetworkUtils.isConnectedToInternet(activity)) {
            ServerRequests.sendNotificationChangeStatus(null, userRole.getRoleId());

        } else {
            Toast.makeText(activity, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onLeftButtonClick(View childView) {

    }

}

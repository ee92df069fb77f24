/*
 * Shows the group (circle) feed in a swipe-to-refresh list, filled from server replies that arrive
 * through the shared ActionDispatcher. The fragment listens for two action codes only while its
 * view exists. Replies to a new status or a feed page are parsed into NewsFeed objects, tracked
 * against the top or refresh sequence by client packet id, and handed to updateUI on the UI
 * thread. Other action codes and local events go to FeedBaseFragment, except local event 6006.
 * Page requests are built by sendProperFeedRequest through ServerRequests.sendGroupFeedRequest.
 */
package com.lantazo.ring.ui.group;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantazo.newsfeed.FeedBaseFragment;
import com.lantazo.newsfeed.NewsFeed;
import com.lantazo.newsfeed.NewsFeedParser;
import com.lantazo.newsfeed.helper.FeedPageParams;
import com.lantazo.ring.AppLog;
import com.lantazo.ring.R;
import com.lantazo.utils.ApiKeys;

import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

import app.request.GroupManager;
import app.request.ServerRequests;
import core.net.model.ActionMessage;
import core.network.dispatch.ActionDispatcher;

public class CircleFeedFragment extends FeedBaseFragment {

    /**
     * Holds the empty-feed message; it is shown only when a feed-page reply carries rc 18 while
     * feedList is empty, and hidden whenever a page of feeds arrives.
     */
    private TextView noSavedFeedText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppLog.error("PADDING", "AISE ONCreateView");
        // Registration is paired with the removal in onDestroyView, so replies stop reaching this
        // fragment once its view is gone. feedActionCodes is a field initializer, so it is already
        // set when this runs.
        ActionDispatcher.getInstance().addActionReceiveListener(feedActionCodes, this);

        rootView = inflater.inflate(R.layout.feed_list_view, null);
        noSavedFeedText = (TextView) rootView.findViewById(R.id.no_saved_feed_TV);
        noSavedFeedText.setText(getLifecycleActivity().getString(R.string.bookNoFeedTxt));

        // The cast requires the host activity to be a CircleParentActivity; any other host throws
        // ClassCastException here.
        initBase("CircleFeedFragment", this, R.id.feedListViewSwipeRefreshLayout, R.id.feedListViewRecycler, ((CircleParentActivity) activity).circleFeedHandler, false, false);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        ActionDispatcher.getInstance().removeActionReceiveListener(feedActionCodes, this);
        super.onDestroyView();
    }

    /**
     * The two codes with their own case in onReceivedMessage; registration covers only these, so
     * the default branch is reached only if the dispatcher delivers another code.
     */
    private int[] feedActionCodes = {198, 177};

    @Override
    public int getFeedPivotType() {
        return 0;
    }

    @Override
    public void onReceivedMessage(ActionMessage message) {
        boolean fallBack = false;
        try {
            // Messages whose check byte is above 1 are dropped before any JSON is read.
            if (message.getCheckByte() > 1) {
                return;
            }
            final JSONObject jObj = message.getJsonObject();
            final ArrayList<NewsFeed> feeds = new ArrayList<NewsFeed>();
            int action = message.getAction();
            switch (action) {
                // newly added status
                case 177:
                    // A missing success key makes getBoolean throw; the outer catch logs it and
                    // the message is dropped.
                    boolean success = jObj.getBoolean(ApiKeys.success);
                    if (success) {
                        NewsFeed hf = NewsFeedParser.getFeedFromJsonAddStatusType1("CircleFeedFragment", jObj);
                        // hf is null-checked before its fields are read. The feed counts only when
                        // its wall owner type is 99 and GroupManager reports the guest writer as
                        // the current user.
                        boolean isGroupFeed = hf != null && hf.getWallOwnerType() == 99 && GroupManager.getInstance(activity).isMySelf(hf.getGuestWriter().getUserTableId());
                        if (isGroupFeed) {
                            feeds.add(hf);
                            activity.runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    updateUI(feeds, 1);
                                }
                            });
                        }
                    }
                    break;
                // feed page
                case 198:
                    // optInt returns 0 for a missing wOnrId, so a successful reply without that
                    // key is still treated as a feed page.
                    boolean forHomeFeed = jObj.getBoolean(ApiKeys.success) && jObj.optInt("wOnrId") == 0;
                    if (forHomeFeed) {
                        // A missing sortOrder defaults to 2, which takes the refreshSequence path
                        // below; only the value 1 selects topSequence.
                        int pivotType = jObj.optInt(ApiKeys.sortOrder, 2);
                        JSONArray feedListJsonArray = jObj.getJSONArray(ApiKeys.newsFeedList);
                        for (int i = 0; i < feedListJsonArray.length(); i++) {
                            JSONObject feedJsonObject = feedListJsonArray.getJSONObject(i);
                            NewsFeed hf = NewsFeedParser.getFeedFromJson("CircleFeedFragment", feedJsonObject);
                            // The fallback pivot uses the first sharer's UUID for a shared feed,
                            // the feed's own UUID otherwise, and for an entry that fails to parse,
                            // the bare status UUID read from the JSON. It is set once per entry
                            // with a non-null UUID, in array order.
                            UUID usedUuid;
                            if (hf != null) {
                                AppLog.error("CircleFeedFragment", "HomeFeed _id: " + hf.getStatusId());
                                AppLog.error("CircleFeedFragment", "action = " + message.getAction() + " ====" + message.getJsonObject().toString());
                                usedUuid = hf.getStUUID();
                                if (hf.getWhoshared() != null && hf.getWhoshared().size() > 0) {
                                    usedUuid = hf.getWhoshared().get(0).getStUUID();
                                }
                                feeds.add(hf);
                            } else {
                                usedUuid = NewsFeedParser.getStatusIdOnlyFromJson("CircleFeedFragment", feedJsonObject);
                                AppLog.debug("CircleFeedFragment", "onRec hf = null | statusUUID " + usedUuid);
                            }
                            if (usedUuid != null)
                                setFallBackFeedPivot(usedUuid);
                        }

                        // The next pivot comes from npuuid when present; without it 0L is passed
                        // to the same sequence, so the sequence still records the reply for this
                        // packet id.
                        if (jObj.has("npuuid")) {
                            UUID pivt = UUID.fromString(jObj.getString("npuuid"));

                            if (pivotType == 1) {
                                topSequence.processSequenceWithPacketId(message.getClientPacketID(), jObj.getString(ApiKeys.sequence), pivt);
                            } else {
                                refreshSequence.processSequenceWithPacketId(message.getClientPacketID(), jObj.getString(ApiKeys.sequence), pivt);
                            }
                        } else {
                            AppLog.error("CircleFeedFragment", "missing npuuid at action " + action);
                            if (pivotType == 1) {
                                topSequence.processSequenceWithPacketId(message.getClientPacketID(), jObj.getString(ApiKeys.sequence), 0L);
                            } else {
                                refreshSequence.processSequenceWithPacketId(message.getClientPacketID(), jObj.getString(ApiKeys.sequence), 0L);
                            }
                        }

                        // Views are touched only inside runOnUiThread; the feeds list and
                        // pivotType are captured for the posted runnable.
                        activity.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                try {
                                    callOnrefreshComplete();
                                    hideAllFooter();
                                    AppLog.debug("CircleFeedFragment", "HomeFeed " + feeds.size());
                                    noSavedFeedText.setVisibility(View.GONE);

                                    updateUI(feeds, pivotType);
                                } catch (Exception e) {
                                    AppLog.printStackTrace("CircleFeedFragment", e);
                                }
                            }
                        });
                    } else {

                        // A failed reply marks topSequence as failed only when it answers that
                        // sequence's packet; refreshSequence is checked separately, and only in
                        // the branch that is not rc 18.
                        if (message.getClientPacketID().equals(topSequence.getPacketId())) {
                            topSequence.setSuccessFalse();
                        }
                        // 18: no more feeds available
                        if (jObj.has("rc") && jObj.getInt("rc") == 18) {
                            activity.runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    try {

                                        // feedList is null-checked so the empty message appears
                                        // only for a list that exists and holds nothing.
                                        if (feedList != null && feedList.size() == 0) {
                                            noSavedFeedText.setVisibility(View.VISIBLE);
                                            footerView.setVisibility(View.GONE);
                                        }
                                        showNoMoreFeedFooter();
                                        callOnrefreshComplete();
                                    } catch (Exception e) {
                                    }
                                }
                            });
                        } else {
                            // mg stays empty when the reply has no message, so no toast is shown
                            // in that case.
                            String mg = "";
                            if (message.getClientPacketID().equals(refreshSequence.getPacketId())) {
                                refreshSequence.setSuccessFalse();
                            }
                            if (jObj.has("mg")) {
                                mg = jObj.getString("mg");
                            }
                            if (mg.length() > 0) {
                                runOnUiToast(mg);
                            }

                            activity.runOnUiThread(new Runnable() {

                                @Override
                                public void run() {

                                    try {
                                        hideAllFooter();
                                        callOnrefreshComplete();
                                    } catch (Exception e) {
                                    }
                                }
                            });
                        }
                    }
                    break;
                default:
                    // Unhandled codes go to the superclass after the try block, so an exception
                    // thrown there is not caught by this method.
                    fallBack = true;
                    break;
            }
        } catch (Exception e) {
            AppLog.printStackTrace("CircleFeedFragment", e);
        }
        if (fallBack)
            super.onReceivedMessage(message);
    }

    @Override
    public String sendProperFeedRequest(FeedPageParams param, int pivot, int pivotType) {
        // pivotType is not passed on; the call sends 0, the pivot, the page params and 10.
        return ServerRequests.sendGroupFeedRequest(0, pivot, param, 10);
    }

    @Override
    public void onLocalDataReceived(int why, Object arch) {
        // Every local event except 6006 falls through to the superclass; 6006 is consumed here.
        boolean processAtLast = true;
        switch (why) {
            // a new feed was posted locally
            case 6006:
                processAtLast = false;
                if (arch instanceof NewsFeed) {
                    final NewsFeed feed = (NewsFeed) arch;
                    activity.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // The instanceof check above guarantees feed is non-null, so only the
                            // wall owner type and writer identity are tested, as in the 177 reply.
                            boolean isGroupFeed = feed.getWallOwnerType() == 99 && GroupManager.getInstance(activity).isMySelf(feed.getGuestWriter().getUserTableId());
                            if (isGroupFeed) {
                                ArrayList<NewsFeed> feeds = new ArrayList<NewsFeed>();
                                feeds.add(feed);
                                updateUI(feeds, 1);
                            }


                        }
                    });
                }
                break;
        }

        if (processAtLast)
            super.onLocalDataReceived(why, arch);
    }
}

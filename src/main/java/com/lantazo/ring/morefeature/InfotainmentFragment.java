/*
 * Shows the infotainment tab as a two-column grid filled from server replies to two action types.
 * After initUI sets up views, the adapter and a timeout timer, loadContent sends one request for
 * action 404 and five requests for action 403, one per sub-category, and keeps the packet id each
 * 403 request returns. The dispatcher calls onReceivedMessage with each reply; the code turns JSON
 * arrays into FeedSection rows and posts the adapter update to the UI thread through
 * runOnUiThread. A 403 reply is matched back to its category by comparing its client packet id
 * with the stored ids, which chooses both the extra items added and the adapter setter used.
 */
package com.lantazo.ring.morefeature;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lantazo.live.services.model.HodgePodgeItem;
import com.lantazo.ring.App;
import com.lantazo.ring.AppLog;
import com.lantazo.ring.R;
import com.lantazo.ring.morefeature.adapter.InfotainmentAdapter;
import com.lantazo.ring.morefeature.model.FeedSection;
import com.lantazo.ring.ui.GlobalSearchActivity;
import com.lantazo.ringme.BaseFragment;
import com.lantazo.utils.ApiKeys;
import com.lantazo.utils.SessionUtils;
import com.lantazo.utils.NetworkUtils;

import core.network.dispatch.ActionDispatcher;
import core.network.dispatch.ActionReceiveListener;
import core.net.model.ActionMessage;
import app.request.ServerRequests;

import java.util.ArrayList;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class InfotainmentFragment extends BaseFragment implements View.OnClickListener, ActionReceiveListener, MainTabCallbacks {

    /**
     * Passed to every ServerRequests call as the requester tag and used as the log tag.
     */
    public String tag = "InfotainmentNewTab";

    private Activity activity;
    private View rootView;
    private RecyclerView recyclerView;
    private TextView noDataView;
    private InfotainmentAdapter adapter;
    private ProgressBar progressBar;
    private SwipeRefreshLayout swipeRefreshLayout;
    private CountDownTimer timer;
    /**
     * Client packet ids from the 403 requests, overwritten on every loadContent call;
     * onReceivedMessage compares them case-insensitively to route each 403 reply to its category.
     */
    private String tvNewsPacketId = "", newsPaperPacketId = "", musicPacketId = "", channelPacketId = "", entertainmentPacketId = "", knowledgePacketId = "";


    /**
     * The action types this fragment registers for with ActionDispatcher; the same array is used
     * when it unregisters.
     */
    private int actionIds[] = {403, 404};

    /**
     * Posted to the UI thread because it is called from onReceivedMessage; cancelling the timer
     * keeps its onFinish from running later for a load that has already been answered.
     */
    private void hideProgress() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
                    progressBar.setVisibility(View.GONE);
                }
                timer.cancel();
            }
        });
    }

    /**
     * Must run before loadContent, which uses progressBar and timer. Because rootView is kept,
     * every onViewCreated runs this again and replaces the adapter, timer and refresh listener.
     */
    private void initUI() {
        swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.ringIDColor, R.color.ringIDColor, R.color.ringIDColor);
        progressBar = rootView.findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);

        recyclerView = rootView.findViewById(R.id.recycler_infotainemnt_list);
        noDataView = rootView.findViewById(R.id.noDataView);
        noDataView.setVisibility(View.GONE);

        // Span count 2 lays the grid out in two columns; the same 2 is passed to the adapter
        // below.
        final GridLayoutManager linearLayoutManager = new GridLayoutManager(getLifecycleActivity(), 2);
        linearLayoutManager.setSmoothScrollbarEnabled(true);

        recyclerView.setLayoutManager(linearLayoutManager);

        if (android.os.Build.VERSION.SDK_INT >= 21) {
            recyclerView.setNestedScrollingEnabled(true);
        }

        // The adapter starts with an empty list and is filled only through its set...ListData
        // methods from onReceivedMessage; this fragment is passed to it as the callback object.
        adapter = new InfotainmentAdapter(activity, new ArrayList<>(), linearLayoutManager, 2, this);
        recyclerView.setAdapter(adapter);
        // A 20-second fallback: if no reply calls hideProgress first, onFinish hides the progress
        // bar. Ticks every 5 seconds do nothing.
        timer = new CountDownTimer(20000, 5000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                progressBar.setVisibility(View.GONE);
            }

        };

        // The swipe spinner is cleared right away, and progressBar shows the loading state
        // instead. A pull while offline only shows the network toast.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadContent();
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }


    /**
     * Sends nothing when offline. Otherwise it sends six requests together, so the replies can
     * arrive in any order and each one updates only its own part of the adapter. The progress bar
     * and timer start after the requests are queued.
     */
    private void loadContent() {
        if (!NetworkUtils.isConnectedToInternet(App.getContext())) {
            Toast.makeText(App.getContext(), R.string.check_network, Toast.LENGTH_SHORT).show();
            return;
        }
        // The packet id of this request is not kept, so any 404 reply reaching this listener is
        // handled.
        ServerRequests.moreFeatureRequest(tag, 404);
        // The last argument to each 403 request is the sub-category; the id each call returns is
        // what lets a reply be told apart later.
        tvNewsPacketId = ServerRequests.moreFeatureRequestWithSubCat(tag, 403, 17, 0);
        musicPacketId = ServerRequests.moreFeatureRequestWithSubCat(tag, 403, 7, 0);
        newsPaperPacketId = ServerRequests.moreFeatureRequestWithSubCat(tag, 403, 27, 0);
        entertainmentPacketId = ServerRequests.moreFeatureRequestWithSubCat(tag, 403, 50, 0);
        knowledgePacketId = ServerRequests.moreFeatureRequestWithSubCat(tag, 403, 51, 0);
        progressBar.setVisibility(View.VISIBLE);
        timer.start();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored so that callbacks from the dispatcher can post UI work through
        // activity.runOnUiThread.
        activity = getLifecycleActivity();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept for the fragment's whole life, so returning to the fragment
        // reuses the same view tree instead of inflating it again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.infotainment_new_tab_layout, null, false);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Unregistered only here in onDestroy, so replies keep arriving while the fragment is
            // paused or its view is gone. Any exception from removal is ignored.
            ActionDispatcher.getInstance().removeActionReceiveListener(actionIds, this);
        } catch (Exception e) {
        }
    }

    @Override
    public void onLocalDataReceived(int type, Object object) {

    }

    @Override
    public void onReceivedMessage(ActionMessage actionMessage) {
        try {
            // Everything in this method is wrapped in a try block; a failure to read the message
            // is logged with its stack trace and the reply is dropped.
            final JSONObject jObj = actionMessage.getJsonObject();
            int actionId = actionMessage.getAction();

            // A reply without the success key counts as a failure.
            boolean success = jObj.optBoolean(ApiKeys.success, false);
            switch (actionId) {
                // Builds at most two sections in a fixed order: "rect" items converted with 3 as
                // view type 1, then "circle" items converted with 2 as view type 0. A key whose
                // array is missing or empty adds no section.
                case 404: {
                    // Any 404 reply hides the progress bar, even while some 403 replies are still
                    // pending.
                    hideProgress();
                    try {
                        if (success) {
                            final ArrayList items = new ArrayList<>();
                            if (jObj.has("rect")) {
                                JSONArray hodgePodgeItemArray = jObj.optJSONArray("rect");
                                if (hodgePodgeItemArray != null && hodgePodgeItemArray.length() > 0) {
                                    // Items come out in the TreeMap's key order, so the grid order
                                    // follows the map keys and not the order of the JSON array.
                                    TreeMap hodgePodgeItemMap = (TreeMap) HodgePodgeItem.convertJsonToData(jObj, "rect", 3).getHodgePodgeItemMap();
                                    ArrayList<HodgePodgeItem> hodgePodgeItems = new ArrayList<>(hodgePodgeItemMap.values());
                                    FeedSection feedSection = new FeedSection();
                                    feedSection.setViewType(1);
                                    feedSection.setHodgePodgeItemArrayList(hodgePodgeItems);
                                    items.add(feedSection);
                                }
                            }
                            if (jObj.has("circle")) {
                                JSONArray hodgePodgeItemArray = jObj.optJSONArray("circle");
                                if (hodgePodgeItemArray != null && hodgePodgeItemArray.length() > 0) {
                                    TreeMap hodgePodgeItemMap = (TreeMap) HodgePodgeItem.convertJsonToData(jObj, "circle", 2).getHodgePodgeItemMap();
                                    ArrayList<HodgePodgeItem> hodgePodgeItems = new ArrayList<>(hodgePodgeItemMap.values());
                                    FeedSection feedSection = new FeedSection();
                                    feedSection.setViewType(0);
                                    feedSection.setHodgePodgeItemArrayList(hodgePodgeItems);
                                    items.add(feedSection);
                                }
                            }

                            // With no sections, the adapter is left as it was, so an earlier
                            // result stays on screen.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (adapter != null && items.size() > 0) {
                                        adapter.setHybridListData(items);
                                    }
                                }
                            });
                        } else {

                            // A failed reply shows the empty view only while the adapter holds
                            // nothing; content already loaded stays visible.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (adapter.getItemCount() == 0) {
                                        noDataView.setVisibility(View.VISIBLE);
                                        recyclerView.setVisibility(View.GONE);
                                    }
                                }
                            });

                        }
                    } catch (Exception e) {
                        AppLog.error(tag, e.toString());
                    }
                }
                break;
                case 403: {

                    // A 403 reply is handled only when its client packet id matches one of the
                    // stored ids; replies that match none are skipped without hiding the progress
                    // bar.
                    if (actionMessage.getClientPacketID().equalsIgnoreCase(entertainmentPacketId) || actionMessage.getClientPacketID().equalsIgnoreCase(knowledgePacketId) || actionMessage.getClientPacketID().equalsIgnoreCase(channelPacketId) || actionMessage.getClientPacketID().equalsIgnoreCase(tvNewsPacketId) || actionMessage.getClientPacketID().equalsIgnoreCase(musicPacketId) || actionMessage.getClientPacketID().equalsIgnoreCase(newsPaperPacketId)) {
                        hideProgress();
                        try {
                            if (success) {
                                final ArrayList items = new ArrayList<>();

                                // Only the "rect" array is read for 403 replies; a reply without
                                // that key builds no section, and the UI post below then changes
                                // nothing.
                                if (jObj.has("rect")) {
                                    JSONArray hodgePodgeItemArray = jObj.optJSONArray("rect");
                                    if (hodgePodgeItemArray != null && hodgePodgeItemArray.length() > 0) {
                                        TreeMap hodgePodgeItemMap = (TreeMap) HodgePodgeItem.convertJsonToData(jObj, "rect", 3).getHodgePodgeItemMap();
                                        ArrayList<HodgePodgeItem> hodgePodgeItems = new ArrayList<>(hodgePodgeItemMap.values());
                                        FeedSection feedSection = new FeedSection();

                                        // Newspaper replies get a type-5 item named "Top News"
                                        // inserted at position 0, ahead of the server items.
                                        if (newsPaperPacketId.equalsIgnoreCase(actionMessage.getClientPacketID())) {
                                            HodgePodgeItem rectItem = new HodgePodgeItem(5);
                                            rectItem.setRoomName("Top News");
                                            rectItem.getImageList().add(SessionUtils.getImageServerBaseUrl() + "cloud_v1/pageImage-1/2110000001/6321021594200534162.jpg");
                                            hodgePodgeItems.add(0, rectItem);
                                            feedSection.setViewType(1);
                                        } else {
                                            feedSection.setViewType(1);
                                        }

                                        // Keeps the first five items, counting the "Top News"
                                        // header. For example, 7 newspaper items become 8 with the
                                        // header and are cut to the header plus 4 items, while 7
                                        // music items are cut to 5.
                                        if (hodgePodgeItems.size() > 5) {
                                            hodgePodgeItems = new ArrayList<>(hodgePodgeItems.subList(0, 5));
                                        }
                                        // After the cut, one trailing item is added with a type
                                        // chosen by category (1000 TV news, 1001 newspaper, 1003
                                        // music, 1004 channel, 1005 entertainment, 1006
                                        // knowledge), so a section holds at most six items.
                                        if (tvNewsPacketId.equalsIgnoreCase(actionMessage.getClientPacketID())) {
                                            HodgePodgeItem rectItem = new HodgePodgeItem(1000);
                                            rectItem.getImageList().add(SessionUtils.getImageServerBaseUrl() + "cloud_v1/pageImage-1/2110000001/7227981584598537729.jpg");
                                            hodgePodgeItems.add(rectItem);
                                        } else if (newsPaperPacketId.equalsIgnoreCase(actionMessage.getClientPacketID())) {
                                            HodgePodgeItem rectItem = new HodgePodgeItem(1001);
                                            rectItem.getImageList().add(SessionUtils.getImageServerBaseUrl() + "cloud_v1/pageImage-1/2110000001/7227981584598537729.jpg");
                                            hodgePodgeItems.add(rectItem);
                                        } else if (musicPacketId.equalsIgnoreCase(actionMessage.getClientPacketID())) {
                                            HodgePodgeItem rectItem = new HodgePodgeItem(1003);
                                            rectItem.getImageList().add(SessionUtils.getImageServerBaseUrl() + "cloud_v1/pageImage-1/2110000001/7227981584598537729.jpg");
                                            hodgePodgeItems.add(rectItem);
                                        } else if (channelPacketId.equalsIgnoreCase(actionMessage.getClientPacketID())) {
                                            HodgePodgeItem rectItem = new HodgePodgeItem(1004);
                                            rectItem.getImageList().add(SessionUtils.getImageServerBaseUrl() + "cloud_v1/pageImage-1/2110000001/7227981584598537729.jpg");
                                            hodgePodgeItems.add(rectItem);
                                        } else if (entertainmentPacketId.equalsIgnoreCase(actionMessage.getClientPacketID())) {
                                            HodgePodgeItem rectItem = new HodgePodgeItem(1005);
                                            rectItem.getImageList().add(SessionUtils.getImageServerBaseUrl() + "cloud_v1/pageImage-1/2110000001/7227981584598537729.jpg");
                                            hodgePodgeItems.add(rectItem);
                                        } else if (knowledgePacketId.equalsIgnoreCase(actionMessage.getClientPacketID())) {
                                            HodgePodgeItem rectItem = new HodgePodgeItem(1006);
                                            rectItem.getImageList().add(SessionUtils.getImageServerBaseUrl() + "cloud_v1/pageImage-1/2110000001/7227981584598537729.jpg");
                                            hodgePodgeItems.add(rectItem);
                                        }
                                        feedSection.setHodgePodgeItemArrayList(hodgePodgeItems);
                                        items.add(feedSection);
                                    } else {
                                        // An empty or non-array "rect" ends handling here, with no
                                        // UI post, so the grid and the empty view stay as they
                                        // were.
                                        return;
                                    }
                                }

                                // The packet id is compared again on the UI thread to choose the
                                // adapter setter for this category. Each setter gets a list with
                                // one section.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (tvNewsPacketId.equalsIgnoreCase(actionMessage.getClientPacketID())) {
                                            if (adapter != null && items.size() > 0) {
                                                adapter.setTVNewsListData(items);
                                            }
                                        } else if (musicPacketId.equalsIgnoreCase(actionMessage.getClientPacketID())) {
                                            if (adapter != null && items.size() > 0) {
                                                adapter.setMusicListData(items);
                                            }
                                        } else if (newsPaperPacketId.equalsIgnoreCase(actionMessage.getClientPacketID())) {
                                            if (adapter != null && items.size() > 0) {
                                                adapter.setNewsPaperListData(items);
                                            }
                                        } else if (channelPacketId.equalsIgnoreCase(actionMessage.getClientPacketID())) {
                                            if (adapter != null && items.size() > 0) {
                                                adapter.setChannelListData(items);
                                            }
                                        } else if (entertainmentPacketId.equalsIgnoreCase(actionMessage.getClientPacketID())) {
                                            if (adapter != null && items.size() > 0) {
                                                adapter.setEntertainmentListData(items);
                                            }
                                        } else if (knowledgePacketId.equalsIgnoreCase(actionMessage.getClientPacketID())) {
                                            if (adapter != null && items.size() > 0) {
                                                adapter.setKnowledgeListData(items);
                                            }
                                        }
                                    }
                                });
                            } else {
                                // As for action 404, a failed reply shows the empty view only when
                                // the adapter has no items at all.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (adapter.getItemCount() == 0) {
                                            noDataView.setVisibility(View.VISIBLE);
                                            recyclerView.setVisibility(View.GONE);
                                        }
                                    }
                                });
                            }
                        } catch (Exception e) {
                            AppLog.error(tag, e.toString());
                        }
                    }
                }
                break;
            }
        } catch (Exception e) {
            AppLog.printStackTrace(tag, e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers again on every resume, in addition to the registration made in onViewCreated.
        ActionDispatcher.getInstance().addActionReceiveListener(actionIds, this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registering before loadContent means the listener is in place before any of the requests
        // sent there can be answered.
        ActionDispatcher.getInstance().addActionReceiveListener(actionIds, this);
        initUI();
        loadContent();
    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    public void onSearchBarClick() {
        // Passes this fragment's activity with the fixed arguments 4, null and 0 to open the
        // global search screen.
        GlobalSearchActivity.startActivity(activity, 4, null, 0);
    }

    @Override
    public boolean onSelectedTabClicked() {
        // Scrolling to the top when the selected tab is tapped again; an exception here, such as
        // recyclerView not yet set, is logged, and the base class's return value is still passed
        // back.
        try {
            recyclerView.scrollToPosition(0);
        } catch (Exception ex) {
            AppLog.printStackTrace(tag, ex);
        }
        return super.onSelectedTabClicked();
    }
}

/*
 * Shows a vertical list of feature sections loaded with one server request for action 49. initUI
 * builds the views, a RectangleListAdapter and a 20-second timeout timer; loadContent sends the
 * request and shows the progress bar. onReceivedMessage, called by ActionDispatcher, turns the
 * "featured", "rect" and "circle" JSON arrays into FeedSection rows and posts the adapter update
 * and the empty view state to the UI thread. onVisible and onInvisible pass the fragment's
 * visibility on to the adapter.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lantazo.live.services.model.HodgePodgeItem;
import com.lantazo.ring.App;
import com.lantazo.ring.AppLog;
import com.lantazo.ring.R;
import com.lantazo.ring.morefeature.adapter.RectangleListAdapter;
import com.lantazo.ring.morefeature.model.FeedSection;
import com.lantazo.ring.ui.CustomLinearLayoutManager;
import com.lantazo.ringme.BaseFragment;
import com.lantazo.utils.ApiKeys;
import com.lantazo.utils.NetworkUtils;

import core.network.dispatch.ActionDispatcher;
import core.network.dispatch.ActionReceiveListener;
import core.net.model.ActionMessage;
import app.request.ServerRequests;

import java.util.ArrayList;
import java.util.TreeMap;

import org.json.JSONObject;

public class MoreFeatureFragment extends BaseFragment implements View.OnClickListener, ActionReceiveListener {

    /**
     * Used as the requester tag for ServerRequests and as the log tag.
     */
    public String tag = "MoreFeatureFragment";
    private Activity activity;
    private View rootView;
    private RecyclerView recyclerView;
    private TextView noDataView;
    private RectangleListAdapter adapter;
    private ProgressBar progressBar;
    private SwipeRefreshLayout swipeRefreshLayout;
    private CountDownTimer timer;

    /**
     * Needs initUI to have run first, since it starts progressBar and timer. When offline it only
     * shows a toast and leaves the current list as it is.
     */
    private void loadContent() {
        if (!NetworkUtils.isConnectedToInternet(App.getContext())) {
            Toast.makeText(App.getContext(), R.string.check_network, Toast.LENGTH_SHORT).show();
            return;
        }
        ServerRequests.moreFeatureRequest(tag, 49);
        progressBar.setVisibility(View.VISIBLE);
        timer.start();
    }

    /**
     * The only action this fragment listens for; the same array is used to register and
     * unregister.
     */
    private int actionIds[] = {49};

    /**
     * Called from the dispatcher callback, so the view change is posted to the UI thread;
     * cancelling the timer keeps its onFinish from acting on a load that is already done.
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
     * Runs on every onViewCreated, so a recreated view gets a new adapter, timer and refresh
     * listener, while rootView itself is kept.
     */
    private void initUI() {
        swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.ringIDColor, R.color.ringIDColor, R.color.ringIDColor);
        progressBar = rootView.findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);

        recyclerView = rootView.findViewById(R.id.recycler_more_list);
        noDataView = rootView.findViewById(R.id.noDataView);
        noDataView.setVisibility(View.GONE);

        // A vertical, non-reversed list that uses the project's CustomLinearLayoutManager.
        final LinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        linearLayoutManager.setSmoothScrollbarEnabled(true);

        recyclerView.setLayoutManager(linearLayoutManager);

        if (android.os.Build.VERSION.SDK_INT >= 21) {
            recyclerView.setNestedScrollingEnabled(true);
        }

        adapter = new RectangleListAdapter(activity);
        recyclerView.setAdapter(adapter);
        // A 20-second fallback that hides the progress bar if no reply arrives first; the 5-second
        // ticks are ignored.
        timer = new CountDownTimer(20000, 5000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {

                progressBar.setVisibility(View.GONE);

            }

        };

        // Sends the request again and clears the swipe spinner at once; progressBar then shows the
        // loading state.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadContent();
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getLifecycleActivity();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            // Inflated only once; later onCreateView calls return the same view tree.
            rootView = inflater.inflate(R.layout.fragment_more_feature_screen, null, false);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Removing the listener in onDestroy means replies are still handled while the
            // fragment is only paused. Exceptions from removal are ignored.
            ActionDispatcher.getInstance().removeActionReceiveListener(actionIds, this);
        } catch (Exception e) {
        }
    }

    @Override
    public void onLocalDataReceived(int type, Object object) {

    }

    @Override
    protected void onInvisible() {
        // The adapter gets true when the fragment becomes hidden and false again in onVisible.
        if (adapter != null) {
            adapter.setActivitystatus(true);
        }
    }

    @Override
    public void onReceivedMessage(ActionMessage actionMessage) {
        try {
            final JSONObject jObj = actionMessage.getJsonObject();
            int actionId = actionMessage.getAction();

            // A reply without the success key is treated as a failure.
            boolean success = jObj.optBoolean(ApiKeys.success, false);
            switch (actionId) {
                // Builds up to three sections in this order: "featured" converted with 4 as view
                // type 5, "rect" converted with 3 as view type 1, and "circle" converted with 2 as
                // view type 0. A section is added whenever its key is present, even if the
                // converted map is empty.
                case 49: {
                    // Hides the progress bar for every action-49 reply, whether it succeeded or
                    // not.
                    hideProgress();
                    try {
                        if (success) {
                            final ArrayList items = new ArrayList<>();
                            if (jObj.has("featured")) {
                                TreeMap hodgePodgeItemMap = (TreeMap) HodgePodgeItem.convertJsonToData(jObj, "featured", 4).getHodgePodgeItemMap();
                                ArrayList<HodgePodgeItem> hodgePodgeItems = new ArrayList<>(hodgePodgeItemMap.values());
                                FeedSection feedSection = new FeedSection();
                                feedSection.setViewType(5);
                                feedSection.setHodgePodgeItemArrayList(hodgePodgeItems);
                                items.add(feedSection);
                            }
                            if (jObj.has("rect")) {
                                TreeMap hodgePodgeItemMap = (TreeMap) HodgePodgeItem.convertJsonToData(jObj, "rect", 3).getHodgePodgeItemMap();
                                ArrayList<HodgePodgeItem> hodgePodgeItems = new ArrayList<>(hodgePodgeItemMap.values());
                                FeedSection feedSection = new FeedSection();
                                feedSection.setViewType(1);
                                feedSection.setHodgePodgeItemArrayList(hodgePodgeItems);
                                items.add(feedSection);
                            }
                            if (jObj.has("circle")) {
                                TreeMap hodgePodgeItemMap = (TreeMap) HodgePodgeItem.convertJsonToData(jObj, "circle", 2).getHodgePodgeItemMap();
                                ArrayList<HodgePodgeItem> hodgePodgeItems = new ArrayList<>(hodgePodgeItemMap.values());
                                FeedSection feedSection = new FeedSection();
                                feedSection.setViewType(0);
                                feedSection.setHodgePodgeItemArrayList(hodgePodgeItems);
                                items.add(feedSection);

                            }
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A successful reply with at least one section replaces the
                                    // adapter items and brings the list back from an earlier empty
                                    // state. A successful reply with no sections shows the empty
                                    // view even if the adapter already has items.
                                    if (adapter != null && items.size() > 0) {
                                        adapter.setAddItems(items);
                                        noDataView.setVisibility(View.GONE);
                                        recyclerView.setVisibility(View.VISIBLE);
                                    } else {
                                        noDataView.setVisibility(View.VISIBLE);
                                        recyclerView.setVisibility(View.GONE);
                                    }
                                }
                            });
                        } else {
                            // A failed reply shows the empty view only when the adapter is empty,
                            // so content that was already loaded stays visible.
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
            }
        } catch (Exception e) {
            AppLog.printStackTrace(tag, e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ActionDispatcher.getInstance().addActionReceiveListener(actionIds, this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listener is registered before loadContent sends the request, so the reply is not
        // missed.
        ActionDispatcher.getInstance().addActionReceiveListener(actionIds, this);
        initUI();
        loadContent();
    }


    @Override
    protected void onVisible() {
        if (adapter != null) {
            adapter.setActivitystatus(false);
        }
    }


}

/*
 * A horizontal strip of group entries, inflated from a layout and backed by a RecyclerView.
 * Loading is started through loadGroups, which hands this view to a GroupLoadTask, and
 * updateAdapter pushes the current groupList into a lazily created GroupListAdapter. While
 * attached to a window, the view listens on ActionDispatcher for event code 6020 and reloads the
 * groups whenever that event arrives.
 */
package com.lantazo.messenger.customview;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import core.network.dispatch.ActionReceiveListener;
import core.network.dispatch.ActionDispatcher;
import core.net.model.ActionMessage;
import com.lantazo.messenger.helpers.GroupHelper;
import com.lantazo.messenger.groupchat.adapters.GroupListAdapter;
import com.lantazo.messenger.groupchat.model.GroupInfo;
import com.lantazo.ring.App;
import com.lantazo.ring.AppLog;
import com.lantazo.ring.R;

import java.util.ArrayList;

public class ShowGroupList extends RelativeLayout implements ActionReceiveListener {

    final private String  TAG = "ShowGroupList";

    /**
     * Codes registered with ActionDispatcher while attached; the same array is used to unregister.
     */
    private int[]         eventCodes = new int[] { 6020 };

    Activity              activity;
    RecyclerView          recyclerView;
    private GroupListAdapter adapter;
    Handler               handler    = new Handler(App.getContext().getMainLooper());
    ArrayList<GroupInfo>  groupList;
    GroupHelper           groupHelper;

    public ShowGroupList(Context context) {
        super(context);
        // The cast requires an Activity context; any other Context throws ClassCastException
        // during construction.
        activity = (Activity) context;
        initView();
    }

    public ShowGroupList(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (Activity) context;

        initView();
    }

    public ShowGroupList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        activity = (Activity) context;
        initView();
    }

    public void initView() {
        inflate(activity, R.layout.chat_group_show, this);
        recyclerView = (RecyclerView) findViewById(R.id.group_member_add_bar);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        groupHelper = new GroupHelper();
        // The list must exist before loadGroups runs, since loadGroups checks it for null.
        groupList = new ArrayList<GroupInfo>();
        // Any exception from starting the load is swallowed so construction still completes.
        try {
            loadGroups();
        } catch (Exception e) {
        }

    }

    public void loadGroups() {
        if (activity != null && groupList != null) {
            new GroupLoadTask(this).start();
        }
    }

    // To add, modify the arraylist and call this method
    final void updateAdapter() {
        // The first call creates the adapter and attaches it to the RecyclerView. Later calls hand
        // over the list again and notify, so every row rebinds.
        if (adapter == null) {
            AppLog.debug(TAG, "notifyAdapter>>adapter null");
            adapter = new GroupListAdapter(activity, new GroupAdapterListener(this));
            adapter.setGroupList(groupList);
            recyclerView.setAdapter(adapter);
        } else {
            AppLog.debug(TAG, "notifyAdapter>>adapter not null");
            adapter.setGroupList(groupList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering on attach and removing on detach means events reach this view only while it
        // is on screen.
        ActionDispatcher.getInstance().addActionReceiveListener(eventCodes, this);
    }

    @Override
    protected void onDetachedFromWindow() {
        ActionDispatcher.getInstance().removeActionReceiveListener(eventCodes, this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onReceivedMessage(ActionMessage event) {

    }

    @Override
    public void onLocalDataReceived(int eventCode, Object object) {
        AppLog.debug("GROUP_ADDED", "onLocalDataReceived" + eventCode);
        switch (eventCode) {
        case 6020:
            // A finishing activity gets no reload.
            if (activity == null || activity.isFinishing())
                return;
            try {
                loadGroups();
            } catch (Exception e) {
            }
            break;
        }

    }
}

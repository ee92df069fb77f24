/*
 * Shows either three tabbed stream lists or one list chosen by the host, depending on whether the
 * ARG_LIST_ACTION argument is non-zero. While its view exists, the fragment listens on
 * MessageDispatcher for every action in actions, and it removes itself with the same array.
 * showList resets the list, sets selectedAction and sends the first-page request for that action.
 * onResponse appends the parsed streams only for answers whose action equals selectedAction.
 */
package app.base.live.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.lantazo.dispatch.MessageDispatcher;
import com.lantazo.dispatch.ResponseListener;
import com.lantazo.live.adapter.StreamAdapter;
import com.lantazo.live.model.CountryParser;
import com.lantazo.live.model.LiveStream;
import com.lantazo.live.request.LiveMessageBuilder;
import com.lantazo.live.utils.LiveConstants;
import com.lantazo.network.ServerResponse;
import com.lantazo.ring.R;

import java.util.ArrayList;
import java.util.HashSet;

import live.stream.request.LiveStreamRequests;

/**
 * The live home's content: tabs of the popular (2008), new (2005) and followed (2013) streams.
 * Choosing a tab asks for its first page and lists the streams of the answer; a tap on a row opens
 * the viewer. Given a list action (newInstance), it shows that one list instead, asked for with
 * the given properties.
 */
public class LiveFragment extends Fragment implements ResponseListener {

    /** The request action of each tab, in tab order. */
    static final int[] TAB_ACTIONS = {2008, 2005, 2013};
    /**
     * Entries line up by index with TAB_ACTIONS, because a tab's position selects both its title
     * and its action.
     */
    private static final int[] TAB_TITLES = {R.string.live_tab_popular, R.string.live_tab_new, R.string.live_tab_following};

    /**
     * The adapter's backing list. It is cleared in place and handed to each new adapter, so
     * responses appended here appear in the current adapter.
     */
    final ArrayList<LiveStream> streams = new ArrayList<>();
    /**
     * Handed to CountryParser.parseStreams with every answer and emptied whenever a new list
     * starts, so its contents last for one list only.
     */
    private final HashSet<String> streamIds = new HashSet<>();
    private StreamAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Starts at the popular action, which is the action of the first tab.
     */
    int selectedAction = TAB_ACTIONS[0];
    /**
     * One array serves both addListener and removeListener. Replacing it before registering keeps
     * the two calls matched.
     */
    private int[] actions = TAB_ACTIONS;
    private Bundle properties;

    public static final String ARG_PROPERTIES = "liveProperties";
    public static final String ARG_LIST_ACTION = "liveListAction";

    /** The live list for a host screen, with the list's request properties and action. */
    public static LiveFragment newInstance(Bundle liveProperties, int listAction) {
        LiveFragment fragment = new LiveFragment();
        Bundle args = new Bundle();
        args.putBundle(ARG_PROPERTIES, liveProperties);
        args.putInt(ARG_LIST_ACTION, listAction);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.live_fragment, container, false);
        TabLayout tabs = view.findViewById(R.id.live_tabs);
        recyclerView = view.findViewById(R.id.live_fragment_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        Bundle args = getArguments();
        // A missing argument bundle, or a bundle without the key (getInt then returns 0), selects
        // tabbed mode.
        int listAction = args == null ? 0 : args.getInt(ARG_LIST_ACTION);
        if (listAction != 0) {
            // Must run before the addListener call, so that the registration and the removal in
            // onDestroyView use the same single action.
            actions = new int[]{listAction};
            properties = args.getBundle(ARG_PROPERTIES);
        }
        MessageDispatcher.getInstance().addListener(actions, this);
        if (listAction != 0) {
            // In single-list mode the tabs are hidden and no tab listener is attached.
            tabs.setVisibility(View.GONE);
            showList(listAction);
            return view;
        }
        for (int title : TAB_TITLES) {
            tabs.addTab(tabs.newTab().setText(title));
        }
        // Adding the first tab selects it automatically, but the listener is attached only
        // afterwards, so that selection raises no callback. The first list is therefore requested
        // here.
        showList(TAB_ACTIONS[0]);
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Positions 0 to 2 map to the popular, new and followed actions.
                showList(TAB_ACTIONS[tab.getPosition()]);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        return view;
    }

    private void showList(int action) {
        selectedAction = action;
        streams.clear();
        streamIds.clear();
        // A new adapter is built for every list. The last argument is true only for the followed
        // list.
        adapter = new StreamAdapter(getContext(), streams, selectedAction, selectedAction == 2013);
        recyclerView.setAdapter(adapter);
        switch (selectedAction) {
            case 2008:
                // Each tab asks for its first page, starting at 0.
                LiveMessageBuilder.requestMostViewedStreams(0, LiveConstants.maxItems);
                break;
            case 2005:
                LiveMessageBuilder.buildNewRequest(0, 0L, LiveConstants.maxItems);
                break;
            case 2013:
                LiveMessageBuilder.buildFollowingStreamsRequest(2, 0L, LiveConstants.FOLLOWING_PARAM);
                break;
            default:
                // Reached only in single-list mode with an action outside the three tab actions,
                // so properties comes from the arguments. Bundle.getInt gives 0 for a missing key.
                // For example, with st 0 and lmt 20, the call is
                // sendDyanamicStreamsRequest(action, 0, 20, true), and the last argument is true
                // only for a first page.
                int start = properties.getInt("st");
                LiveStreamRequests.sendDyanamicStreamsRequest(action, start, properties.getInt("lmt"), start == 0);
                break;
        }
    }

    @Override
    public void onResponse(ServerResponse response) {
        // Answers of a tab no longer shown are dropped.
        if (response.getAction() != selectedAction || adapter == null) {
            return;
        }
        // Parsed streams are appended rather than replacing the list, so later pages of the same
        // action extend it. refreshList then redraws the rows.
        streams.addAll(CountryParser.parseStreams(response.getJsonObject(), streamIds));
        adapter.refreshList();
    }

    @Override
    public void onDestroyView() {
        // Uses the same actions array that onCreateView registered, so exactly the registered
        // actions are released.
        MessageDispatcher.getInstance().removeListener(actions, this);
        super.onDestroyView();
    }
}

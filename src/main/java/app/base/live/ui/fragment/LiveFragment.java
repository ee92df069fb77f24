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

/**
 * The live home's content: tabs of the popular (2008), new (2005) and followed (2013) streams.
 * Choosing a tab asks for its first page and lists the streams of the answer; a tap on a row opens
 * the viewer.
 */
public class LiveFragment extends Fragment implements ResponseListener {

    /** The request action of each tab, in tab order. */
    static final int[] TAB_ACTIONS = {2008, 2005, 2013};
    private static final int[] TAB_TITLES = {R.string.live_tab_popular, R.string.live_tab_new, R.string.live_tab_following};

    final ArrayList<LiveStream> streams = new ArrayList<>();
    private final HashSet<String> streamIds = new HashSet<>();
    private StreamAdapter adapter;
    private RecyclerView recyclerView;
    int selectedAction = TAB_ACTIONS[0];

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
        MessageDispatcher.getInstance().addListener(TAB_ACTIONS, this);
        TabLayout tabs = view.findViewById(R.id.live_tabs);
        for (int title : TAB_TITLES) {
            tabs.addTab(tabs.newTab().setText(title));
        }
        recyclerView = view.findViewById(R.id.live_fragment_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        showTab(0);
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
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

    private void showTab(int position) {
        selectedAction = TAB_ACTIONS[position];
        streams.clear();
        streamIds.clear();
        adapter = new StreamAdapter(getContext(), streams, selectedAction, selectedAction == 2013);
        recyclerView.setAdapter(adapter);
        switch (selectedAction) {
            case 2008:
                LiveMessageBuilder.requestMostViewedStreams(0, LiveConstants.maxItems);
                break;
            case 2005:
                LiveMessageBuilder.buildNewRequest(0, 0L, LiveConstants.maxItems);
                break;
            default:
                LiveMessageBuilder.buildFollowingStreamsRequest(2, 0L, LiveConstants.FOLLOWING_PARAM);
                break;
        }
    }

    @Override
    public void onResponse(ServerResponse response) {
        // Answers of a tab no longer shown are dropped.
        if (response.getAction() != selectedAction || adapter == null) {
            return;
        }
        streams.addAll(CountryParser.parseStreams(response.getJsonObject(), streamIds));
        adapter.refreshList();
    }

    @Override
    public void onDestroyView() {
        MessageDispatcher.getInstance().removeListener(TAB_ACTIONS, this);
        super.onDestroyView();
    }
}

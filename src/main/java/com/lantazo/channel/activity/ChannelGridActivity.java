/*
 * Shows a given list of channels in a two-column grid under a category title. start packs the list
 * and the name into intent extras, and onCreate reads them before building the views, because the
 * adapter and the title need them. The floating button reopens ChannelDiscoverActivity with its
 * search open.
 */
package com.lantazo.channel.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.lantazo.channel.utils.adapter.ChannelGridAdapter;
import com.lantazo.channel.utils.model.ChannelInfo;
import com.lantazo.ring.AppLog;
import com.lantazo.ring.R;

import java.util.ArrayList;

public class ChannelGridActivity extends AppCompatActivity implements View.OnClickListener {

    private static String TAG = "ChannelGridActivity";

    private FrameLayout backLayout;
    private TextView titleView;
    private FloatingActionButton floatingButton;
    private RecyclerView channelRecycler;
    private ChannelGridAdapter channelAdapter;
    private ArrayList<ChannelInfo> channels;
    /**
     * Overwritten in readExtras; if the extra is absent, getStringExtra returns null and that null
     * becomes the title.
     */
    private String categoryName = "ALl";

    public static String EXTRA_CHANNEL_LIST = "channel_dto_list";
    public static String EXTRA_CATEGORY_NAME = "category_name";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.channel_grid_activity);
        readExtras();
        setupViews();
    }

    /**
     * The list goes in as a Serializable extra and is read back in readExtras with
     * getSerializableExtra.
     */
    public static void start(Activity activity, ArrayList<ChannelInfo> channels, String categoryName) {

        Intent intent = new Intent(activity, ChannelGridActivity.class);
        intent.putExtra(EXTRA_CHANNEL_LIST, channels);
        intent.putExtra(EXTRA_CATEGORY_NAME, categoryName);
        activity.startActivity(intent);

    }

    private void readExtras() {
        channels = (ArrayList<ChannelInfo>) getIntent().getSerializableExtra(EXTRA_CHANNEL_LIST);
        categoryName = getIntent().getStringExtra(EXTRA_CATEGORY_NAME);
        // The list extra is required: without it channels is null and this size call throws.
        AppLog.debug(TAG, " channelDTOs " + channels.size());
    }

    private void setupViews() {

        floatingButton = (FloatingActionButton) findViewById(R.id.discover_floating_btn);
        floatingButton.setOnClickListener(this);
        channelRecycler = (RecyclerView) findViewById(R.id.channel_rv);
        backLayout = (FrameLayout) findViewById(R.id.discover_back);
        titleView = (TextView) findViewById(R.id.live_title_text);
        titleView.setText(categoryName);

        backLayout.setOnClickListener(this);

        channelRecycler.setHasFixedSize(true);
        channelRecycler.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
        channelAdapter = new ChannelGridAdapter(this, channels, 3);
        channelRecycler.setAdapter(channelAdapter);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.discover_floating_btn:
                Intent intent = new Intent(this, ChannelDiscoverActivity.class);
                // FROM_ROOM_SEARCH makes ChannelDiscoverActivity open its search at start, and its
                // back key then finishes it instead of closing the search; SINGLE_TOP reuses an
                // instance already on top.
                intent.putExtra("FROM_ROOM_SEARCH", true);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                break;
            case R.id.discover_back:
                finish();
                break;
        }
    }
}

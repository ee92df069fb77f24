/*
 * Shows a vertical list of channel categories built from the channels passed in by launch, titled
 * with the passed category name. onCreate groups the channels before initViews, because the
 * adapter is created over the categories list that loadCategories fills. The floating button opens
 * channel discovery marked as coming from room search, and the back button finishes the activity.
 */
package com.lantazo.channel.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.lantazo.channel.utils.adapter.ChannelCategoryAdapter;
import com.lantazo.channel.utils.model.ChannelCategory;
import com.lantazo.channel.utils.model.ChannelInfo;
import com.lantazo.ring.R;

import java.util.ArrayList;
import java.util.HashMap;

public class TVChannelActivity extends AppCompatActivity implements View.OnClickListener {

    public static String channelListExtra = "channel_dto_list";
    public static String categoryNameExtra = "category_name";

    private FrameLayout backButton;

    private TextView titleView;

    private RecyclerView channelRecycler;

    private FloatingActionButton discoverButton;

    private ChannelCategoryAdapter channelAdapter;
    private ArrayList<ChannelCategory> categories = new ArrayList<>();
    private String categoryName;

    private String logTag = "ChannelCategoryActivityTVFAV";
    private ArrayList<ChannelInfo> channels;

    private HashMap<Integer, ChannelCategory> categoryById = new HashMap<>();

    /**
     * The channel list travels as a serializable extra, so every ChannelInfo must be serializable;
     * loadCategories reads it back under the same key.
     */
    public static void launch(Activity context, ArrayList<ChannelInfo> storedChannelList, String category) {
        Intent intent = new Intent(context, TVChannelActivity.class);
        intent.putExtra(channelListExtra, storedChannelList);
        intent.putExtra(categoryNameExtra, category);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.channel_grid_activity);
        loadCategories();
        initViews();
    }

    // Groups the passed channels by the id of their first category.
    private void loadCategories() {
        channels = (ArrayList<ChannelInfo>) getIntent().getSerializableExtra(channelListExtra);
        categoryName = getIntent().getStringExtra(categoryNameExtra);
        // Channels with no categories are skipped. categories keeps first-seen order, while
        // categoryById finds the existing group for later channels. For example, first category
        // ids 3, 5, 3 give two groups, and group 3 holds the first and third channels.
        for (ChannelInfo channel : this.channels) {
            if (channel.getCategories() != null && channel.getCategories().size() > 0) {
                int catId = channel.getCategories().get(0).getId();
                if (!categoryById.containsKey(catId)) {
                    ChannelCategory category = new ChannelCategory();
                    categoryById.put(catId, category);
                    categories.add(category);
                }
                addChannelToCategory(catId, categoryById.get(catId),channel);
            }
        }
    }
    /**
     * The id and name are set again for every channel added, taken from that channel's first
     * category. When several channels share an id, the name of the last one added is the one kept.
     */
    private void addChannelToCategory(int catId, ChannelCategory category,ChannelInfo channel) {
        ChannelCategory discoverCategory = category;
        discoverCategory.setId(catId);
        discoverCategory.setName(channel.getCategories().get(0).getName());
        discoverCategory.getChannels().add(channel);
    }
    private void initViews() {

        discoverButton = (FloatingActionButton) findViewById(R.id.discover_floating_btn);
        discoverButton.setOnClickListener(this);

        backButton = (FrameLayout) findViewById(R.id.discover_back);
        backButton.setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.live_title_text);
        titleView.setText(categoryName);

        channelRecycler = (RecyclerView) findViewById(R.id.channel_rv);
        channelRecycler.setHasFixedSize(true);
        channelRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // The adapter is given the categories list that loadCategories has already filled.
        channelAdapter = new ChannelCategoryAdapter(this, categories);
        channelRecycler.setAdapter(channelAdapter);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.discover_floating_btn:
                Intent intent = new Intent(this, ChannelDiscoverActivity.class);
                intent.putExtra("FROM_ROOM_SEARCH", true);
                // SINGLE_TOP reuses a discovery activity already at the top of the task instead of
                // stacking another one.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                break;
            case R.id.discover_back:
                finish();
                break;
        }

    }

}

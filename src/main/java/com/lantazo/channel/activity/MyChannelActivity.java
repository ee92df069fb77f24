/*
 * Three-tab screen of followed channels, own channels and channel creation, with a toolbar title
 * that follows the selected tab. onCreate builds the toolbar and then the tabs, and only
 * afterwards reads an optional TAB_POSITION extra, because selecting a tab needs the tabLayout
 * that initTabs sets up. The back button is the only clickable toolbar item, and search is hidden.
 */
package com.lantazo.channel.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lantazo.channel.fragments.CreateChannelFragment;
import com.lantazo.channel.fragments.FollowingChannelsFragment;
import com.lantazo.channel.fragments.MyChannelsFragment;
import com.lantazo.ring.R;

public class MyChannelActivity extends AppCompatActivity implements View.OnClickListener {
    private FrameLayout backButton, searchButton;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * Stays 0, the first tab, when the intent carries no TAB_POSITION.
     */
    private int tabPosition = 0;

    private MyChannelPagerAdapter pagerAdapter;

    TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_channel);
        initToolbar();
        initTabs();

        if (getIntent().hasExtra("TAB_POSITION")){
            tabPosition = getIntent().getIntExtra("TAB_POSITION", 0);
            // The index must be 0 to 2 for the three tabs; TabLayout.getTabAt returns null outside
            // that range.
            tabLayout.getTabAt(tabPosition).select();
        }
    }

    private void initToolbar() {
        backButton = (FrameLayout) findViewById(R.id.live_channel_toolbar_back);
        backButton.setOnClickListener(this);

        searchButton = (FrameLayout) findViewById(R.id.live_channel_toolbar_search);
        searchButton.setVisibility(View.INVISIBLE);

        titleView = (TextView) findViewById(R.id.live_channel_toolbar_title);
        // The initial title matches the first tab; onPageSelected replaces it whenever the page
        // changes.
        titleView.setText("" + getString(R.string.live_streaming_following));
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void initTabs() {
        viewPager = (ViewPager) findViewById(R.id.myChannelViewPager);
        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            appBarLayout.setElevation(0);
        }
        pagerAdapter = new MyChannelPagerAdapter(this, getSupportFragmentManager());
        pagerAdapter.addFragment(new FollowingChannelsFragment(), getString(R.string.live_streaming_following));
        pagerAdapter.addFragment(new MyChannelsFragment(), getString(R.string.live_streaming_my_channel));
        pagerAdapter.addFragment(new CreateChannelFragment(), getString(R.string.live_create_channel));

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The title is taken from the adapter's page title, so the tab labels and the
                // toolbar text always come from the same strings.
                titleView.setText("" + pagerAdapter.getPageTitle(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        viewPager.setAdapter(pagerAdapter);
        tabLayout = (TabLayout) findViewById(R.id.myChannelTabLayout);
        // setupWithViewPager creates one tab per adapter page, so the custom views must be set
        // after it, one for each of the three tabs.
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            tabLayout.getTabAt(i).setCustomView(pagerAdapter.getTabView(i));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.live_channel_toolbar_back:
                onBackPressed();
                break;
        }
    }
}

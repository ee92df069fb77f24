/*
 * Opens a payments screen whose pager holds a single recent-payments page, under an action bar
 * whose back arrow closes the screen. onCreate inflates the layout and then runs setupActionBar
 * and setupTabs. setupTabs finds the pager first, because setupFragments sets its adapter. The tab
 * strip is then built from that adapter and hidden.
 */
package com.lantazo.earnmodule;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lantazo.ring.R;
import com.lantazo.utils.ActivityTransitions;
import com.lantazo.utils.TransitionType;
import com.lantazo.wallet.referearn.RecentPaymentsFragment;
import com.lantazo.wallet.referearn.ReferEarnInfoFragment;
import com.lantazo.wallet.referearn.ReferEarnPageFragment;
import com.lantazo.wallet.referearn.ReferEarnTabAdapter;

public class CommunityTopEarnersListActivity extends AppCompatActivity {
    //Fragments
    private ReferEarnTabAdapter pagerAdapter;
    /**
     * Created in setupFragments; it is the only fragment handed to the pager adapter, so the pager
     * shows exactly one page.
     */
    private RecentPaymentsFragment recentPaymentsFragment;

    private TabLayout tabLayout;
    private ViewPager viewPager;

    private ImageView backButton, moreOptionView;
    private TextView titleView;

    /**
     * Looks up the action bar views inside the inflated layout, so it must run after
     * setContentView. INVISIBLE keeps the more-options icon's space in the bar while hiding it.
     */
    private void setupActionBar() {
        backButton = findViewById(R.id.actionbar_back_selectionIV);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              finish();

            }
        });
        titleView = findViewById(R.id.actionbar_title);
        titleView.setText(R.string.payments);
        moreOptionView = findViewById(R.id.walletMoreOptionIV);
        backButton.setVisibility(View.VISIBLE);
        moreOptionView.setVisibility(View.INVISIBLE);
    }

    /**
     * The pager must be found before setupFragments runs, since that method sets the pager's
     * adapter. setupWithViewPager then creates one tab per adapter page.
     */
    private void setupTabs() {
        viewPager = findViewById(R.id.earning_view_pager);
        setupFragments();

        tabLayout = findViewById(R.id.earning_tab_layout);
        tabLayout.setupWithViewPager(viewPager);

        // Each index below getTabCount has a tab, so getTabAt never returns null here; each tab
        // gets the custom view the adapter builds for the same position.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            tabLayout.getTabAt(i).setCustomView(pagerAdapter.getTabView(i));
        }

        // The strip is built but hidden, so the user sees only the pager page with no tab header.
        tabLayout.setVisibility(View.GONE);
    }

    /**
     * Only the recent-payments fragment is added, titled with the recent payments string.
     */
    private void setupFragments() {
        pagerAdapter = new ReferEarnTabAdapter(
                this, getSupportFragmentManager());
        ReferEarnInfoFragment referEarnInfoFragment = ReferEarnInfoFragment.newInstance();
        recentPaymentsFragment = RecentPaymentsFragment.newInstance();
        ReferEarnPageFragment referEarnPageFragment = ReferEarnPageFragment.newInstance();

        pagerAdapter.addFragment(recentPaymentsFragment, getString(R.string.recent_payments_txt));

        viewPager.setAdapter(pagerAdapter);

    }

    /**
     * SINGLE_TOP reuses the existing instance when this screen is already on top, instead of
     * stacking a second copy.
     */
    public static void startActivity(Activity activity){
        Intent intent = new Intent(activity, CommunityTopEarnersListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        ActivityTransitions.startActivity(activity, intent,
                0, TransitionType.RIGHT_TO_LEFT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_top_earners_list);
        setupActionBar();
        setupTabs();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }



    /**
     * The toolbar home item finishes the screen, and the event still goes on to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:{
                finish();
                break;
            }
        }
        return super.onOptionsItemSelected(item);
    }
}

/*
 * Shows one LiveFragment under a title bar that displays a category name, with a back control and
 * a floating button that opens LiveDiscoverActivity. The two static launchers put the category
 * name, and optionally a properties bundle and a list action, into the intent extras. onCreate
 * reads the name for the title and hands the whole extras bundle to the fragment as its arguments.
 * On first creation the fragment is added to fragment_holder; on re-creation the copy the fragment
 * manager restored is looked up instead.
 */
package com.lantazo.live;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.getbase.floatingactionbutton.FloatingActionButton;
import app.base.live.ui.fragment.LiveFragment;
import com.lantazo.ring.R;
import com.lantazo.utils.ActivityTransitions;
import com.lantazo.utils.TransitionType;

public class LiveHomeActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Intent extra key under which both launchers store the category name; loadCategoryFromIntent
     * reads it back with the same key.
     */
    public static String   categoryNameExtra = "category_name";
    private String         category;
    private LiveFragment   contentFragment;
    private FloatingActionButton floatingButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_live_home);

        // Must run before setupViews, which writes category into the title text.
        loadCategoryFromIntent();
        setupViews();

        // A null bundle means a fresh start; after re-creation the fragment manager has already
        // restored the fragment into fragment_holder, so adding again would stack a second
        // LiveFragment.
        if (savedInstanceState == null) {
            this.contentFragment = new LiveFragment();
            // The whole extras bundle is passed on, so the properties and list action put by
            // startActivityWithDynamicLiveList reach the fragment without copying each key.
            this.contentFragment.setArguments(getIntent().getExtras());

            getSupportFragmentManager().beginTransaction().add(R.id.fragment_holder, this.contentFragment).commit();
        } else {
            this.contentFragment = (LiveFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_holder);
        }
    }

    private void loadCategoryFromIntent() {
        category = getIntent().getStringExtra(categoryNameExtra);
    }

    private void setupViews() {
        findViewById(R.id.discover_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.live_title_text)).setText(category + "");
        floatingButton = (FloatingActionButton) findViewById(R.id.discover_floating_btn);
        floatingButton.setVisibility(View.VISIBLE);
        floatingButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.discover_back:
            ActivityTransitions.finishActivity(this, TransitionType.LEFT_TO_RIGHT);
            break;
        case R.id.discover_floating_btn:
            Intent intent = new Intent(LiveHomeActivity.this, LiveDiscoverActivity.class);
            // With SINGLE_TOP, an existing LiveDiscoverActivity already at the top of the task
            // receives the intent instead of a new instance being created.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            ActivityTransitions.startActivity(this, intent, 0, TransitionType.RIGHT_TO_LEFT);
            break;
        default:
            break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ActivityTransitions.finishActivity(this, TransitionType.LEFT_TO_RIGHT);
    }

    /**
     * Puts only the category name, so the fragment's arguments hold no properties bundle or list
     * action.
     */
    public static void launch(final Activity context, final String categoryName) {
        Intent intent = new Intent(context, LiveHomeActivity.class);
        intent.putExtra(categoryNameExtra, categoryName);
        ActivityTransitions.startActivity(context, intent, 0, TransitionType.RIGHT_TO_LEFT);
    }

    /** Opens the live home on one list of streams: the list's action and its request properties. */
    public static void startActivityWithDynamicLiveList(final Activity context, final String categoryName, Bundle liveProperties, int listAction) {
        Intent intent = new Intent(context, LiveHomeActivity.class);
        intent.putExtra(categoryNameExtra, categoryName);
        intent.putExtra(LiveFragment.ARG_PROPERTIES, liveProperties);
        intent.putExtra(LiveFragment.ARG_LIST_ACTION, listAction);
        ActivityTransitions.startActivity(context, intent, 0, TransitionType.RIGHT_TO_LEFT);
    }
}
